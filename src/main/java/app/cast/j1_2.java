package app.cast;

// Builds application-analytics events from an analytics session; each event takes the session's
// next sequence number.
public final class j1_2 {
    public w1_2 c(i1_2 session) {
        w1_2 builder = new w1_2();
        builder.g();
        x1_2 event = builder.i;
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
    public x1_2 a(i1_2 session, int reason) {
        w1_2 builder = c(session);
        builder.i.reason = reason;
        return builder.e();
    }

    public static void d(w1_2 builder, boolean wasSuspended) {
        builder.g();
        builder.i.wasSuspended = wasSuspended;
    }
}
