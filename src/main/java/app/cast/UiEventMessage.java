/*
 * Registers one UiEventMessage default instance with ProtoMessage when the class loads;
 * getDefaultInstance returns that shared object every time.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 29); its fields are not known here, so it declares none.
public final class UiEventMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final UiEventMessage DEFAULT_INSTANCE = new UiEventMessage();

    static {
        registerDefaultInstance(UiEventMessage.class, DEFAULT_INSTANCE);
    }

    public static UiEventMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
