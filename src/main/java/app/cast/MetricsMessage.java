/*
 * Field-less; its static block hands the default to ProtoMessage, which freezes it and serves it
 * for dispatch op 6.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 18); its fields are not known here, so it declares none.
public final class MetricsMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final MetricsMessage DEFAULT_INSTANCE = new MetricsMessage();

    static {
        registerDefaultInstance(MetricsMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Same object on each call.
     */
    public static MetricsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
