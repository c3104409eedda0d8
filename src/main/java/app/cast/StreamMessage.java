/*
 * Creates the StreamMessage default once, registers it with ProtoMessage in the static
 * initializer, and returns that single object from getDefaultInstance.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 24); its fields are not known here, so it declares none.
public final class StreamMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final StreamMessage DEFAULT_INSTANCE = new StreamMessage();

    static {
        registerDefaultInstance(StreamMessage.class, DEFAULT_INSTANCE);
    }

    public static StreamMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
