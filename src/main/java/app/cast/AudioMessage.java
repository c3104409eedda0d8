/*
 * Registers its immutable default when the class loads; having no fields of its own, it leaves
 * ProtoMessage.dispatch to answer for it.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 21); its fields are not known here, so it declares none.
public final class AudioMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final AudioMessage DEFAULT_INSTANCE = new AudioMessage();

    static {
        registerDefaultInstance(AudioMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Same instance as dispatch op 6 returns.
     */
    public static AudioMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
