package app.cast;

// A cast application-analytics event: the analytics session it belongs to and what happened.
public final class x1_2 extends ProtoMessage<x1_2, w1_2> implements ProtoMessageOrBuilder {
    private static final x1_2 DEFAULT_INSTANCE = new x1_2();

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
    s1_2 details;

    static {
        registerDefaultInstance(x1_2.class, DEFAULT_INSTANCE);
    }

    public static x1_2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Sets the event's details.
    public static void u(x1_2 event, s1_2 details) {
        event.details = details;
    }

    @Override
    public Object dispatch(int op, Object argument, Object extra) {
        return op == 5 ? new w1_2() : super.dispatch(op, argument, extra);
    }
}
