package app.cast;

// Builds application-analytics events from an analytics session; each event takes the session's
// next sequence number.
public final class AnalyticsEventFactory {
    public AnalyticsEventBuilder c(ApplicationAnalyticsSession session) {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        builder.g();
        AnalyticsEvent event = builder.i;
        event.applicationId = session.applicationId;
        event.receiverMetricsId = session.receiverMetricsId;
        event.analyticsSessionId = session.analyticsSessionId;
        event.sequenceNumber = session.eventSequenceNumber++;
        event.receiverSessionId = session.receiverSessionId;
        event.deviceCapabilities = session.deviceCapabilities;
        event.deviceModelName = session.deviceModelName;
        event.outputSwitcherEnabled = session.outputSwitcherEnabled;
        return builder;
    }

    // An event that records why the session stopped.
    public AnalyticsEvent a(ApplicationAnalyticsSession session, int reason) {
        AnalyticsEventBuilder builder = c(session);
        builder.i.reason = reason;
        return builder.e();
    }

    public static void d(AnalyticsEventBuilder builder, boolean wasSuspended) {
        builder.g();
        builder.i.wasSuspended = wasSuspended;
    }
}
