/*
 * Event record that the factory and builder fill in. The static block registers its default
 * instance, and dispatch op 5 hands out an AnalyticsEventBuilder instead of the generic builder.
 */
package app.cast;

// A cast application-analytics event: the analytics session it belongs to and what happened.
public final class AnalyticsEvent extends ProtoMessage<AnalyticsEvent, AnalyticsEventBuilder> implements ProtoMessageOrBuilder {
    private static final AnalyticsEvent DEFAULT_INSTANCE = new AnalyticsEvent();

    String applicationId;
    String receiverMetricsId;
    long analyticsSessionId;
    int sequenceNumber;
    String receiverSessionId;
    int deviceCapabilities;
    String deviceModelName;
    boolean outputSwitcherEnabled;
    int reason;
    boolean wasSuspended;
    AnalyticsEventDetails details;

    static {
        registerDefaultInstance(AnalyticsEvent.class, DEFAULT_INSTANCE);
    }

    public static AnalyticsEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Sets the event's details.
    public static void setDetails(AnalyticsEvent event, AnalyticsEventDetails details) {
        // Writes the field directly with no mutability check, so the event must be a builder's own
        // mutable instance.
        event.details = details;
    }

    @Override
    public Object dispatch(int op, Object argument, Object extra) {
        // Every other op falls through to ProtoMessage.
        return op == 5 ? new AnalyticsEventBuilder() : super.dispatch(op, argument, extra);
    }
}
