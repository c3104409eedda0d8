/*
 * Stamps each new event builder with the current analytics session's fields and takes the
 * session's next sequence number. newStopEvent adds the stop reason and builds the event;
 * setWasSuspended marks a builder's event before it is built.
 */
package app.cast;

// Builds application-analytics events from an analytics session; each event takes the session's
// next sequence number.
public final class AnalyticsEventFactory {
    public AnalyticsEventBuilder newEventBuilder(ApplicationAnalyticsSession session) {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        // Needed before the direct field writes below, so they land on the builder's own event and
        // not on the default.
        builder.ensureOwnEvent();
        AnalyticsEvent event = builder.event;
        event.applicationId = session.applicationId;
        event.receiverMetricsId = session.receiverMetricsId;
        event.analyticsSessionId = session.analyticsSessionId;
        // Post-increment: a fresh session's first event gets 0 and leaves the counter at 1, so
        // every event uses up one number, stop events included.
        event.sequenceNumber = session.eventSequenceNumber++;
        event.receiverSessionId = session.receiverSessionId;
        event.deviceCapabilities = session.deviceCapabilities;
        event.deviceModelName = session.deviceModelName;
        event.outputSwitcherEnabled = session.outputSwitcherEnabled;
        return builder;
    }

    // An event that records why the session stopped.
    public AnalyticsEvent newStopEvent(ApplicationAnalyticsSession session, int reason) {
        AnalyticsEventBuilder builder = newEventBuilder(session);
        builder.event.reason = reason;
        return builder.buildEvent();
    }

    public static void setWasSuspended(AnalyticsEventBuilder builder, boolean wasSuspended) {
        builder.ensureOwnEvent();
        builder.event.wasSuspended = wasSuspended;
    }
}
