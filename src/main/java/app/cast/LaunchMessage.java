/*
 * Field-less message; its registered default is frozen when the class loads, and
 * ProtoMessage.dispatch looks it up by class.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 14); its fields are not known here, so it declares none.
public final class LaunchMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final LaunchMessage DEFAULT_INSTANCE = new LaunchMessage();

    static {
        registerDefaultInstance(LaunchMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Same object on each call.
     */
    public static LaunchMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
