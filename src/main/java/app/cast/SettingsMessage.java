/*
 * Registers one SettingsMessage default instance with ProtoMessage when the class loads;
 * getDefaultInstance returns that same shared object on every call.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 17); its fields are not known here, so it declares none.
public final class SettingsMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();

    static {
        registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
