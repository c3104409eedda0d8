/*
 * Carries no fields; loading the class registers the default instance, after which ProtoMessage
 * treats it as immutable.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 19); its fields are not known here, so it declares none.
public final class ClientMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final ClientMessage DEFAULT_INSTANCE = new ClientMessage();

    static {
        registerDefaultInstance(ClientMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Identical to the dispatch op 6 result.
     */
    public static ClientMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
