/*
 * Carries no fields, so merges copy nothing; the default instance is registered and frozen when
 * the class loads.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 6); its fields are not known here, so it declares none.
public final class NetworkInfoMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final NetworkInfoMessage DEFAULT_INSTANCE = new NetworkInfoMessage();

    static {
        registerDefaultInstance(NetworkInfoMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Shared default.
     */
    public static NetworkInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
