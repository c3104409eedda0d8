/*
 * Has no fields, so its schema is empty; the static block registers its frozen default for
 * dispatch ops 5 and 6.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 11); its fields are not known here, so it declares none.
public final class ConnectionMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final ConnectionMessage DEFAULT_INSTANCE = new ConnectionMessage();

    static {
        registerDefaultInstance(ConnectionMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Shared default, already marked immutable.
     */
    public static ConnectionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
