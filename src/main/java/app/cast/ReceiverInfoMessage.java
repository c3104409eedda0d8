/*
 * Declares no fields; its immutable default, registered when the class loads, is what the generic
 * builder from dispatch op 5 is created with.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 4); its fields are not known here, so it declares none.
public final class ReceiverInfoMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final ReceiverInfoMessage DEFAULT_INSTANCE = new ReceiverInfoMessage();

    static {
        registerDefaultInstance(ReceiverInfoMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Shared frozen default.
     */
    public static ReceiverInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
