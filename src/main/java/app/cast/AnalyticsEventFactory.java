package app.cast;

// Builds application-analytics events from an analytics session; each event takes the session's
// next sequence number.
public final class AnalyticsEventFactory {
    public AnalyticsEventBuilder c(ApplicationAnalyticsSession session) {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        builder.g();
        AnalyticsEvent event = builder.i;
        event.applicationId = session.b;
        event.receiverMetricsId = session.c;
        event.analyticsSessionId = session.d;
        event.sequenceNumber = session.e++;
        event.receiverSessionId = session.f;
        event.deviceCapabilities = session.g;
        event.deviceModelName = session.h;
        event.outputSwitcherEnabled = session.i;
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
