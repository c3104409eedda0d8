/*
 * Declares nothing beyond its default instance, which is registered once in the static block and
 * marked immutable by ProtoMessage.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 12); its fields are not known here, so it declares none.
public final class DiscoveryMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final DiscoveryMessage DEFAULT_INSTANCE = new DiscoveryMessage();

    static {
        registerDefaultInstance(DiscoveryMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Same object that dispatch op 6 returns.
     */
    public static DiscoveryMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
