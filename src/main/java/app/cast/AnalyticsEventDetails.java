/*
 * Holds one int kind. The static block registers the immutable default, dispatch op 5 yields the
 * typed builder, and newBuilder copies a prototype's fields into a fresh builder.
 */
package app.cast;

// Details of a cast application-analytics event: the kind of start or resume it records.
public final class AnalyticsEventDetails extends ProtoMessage<AnalyticsEventDetails, AnalyticsEventDetailsBuilder> implements ProtoMessageOrBuilder {
    private static final AnalyticsEventDetails DEFAULT_INSTANCE = new AnalyticsEventDetails();

    int kind;

    static {
        registerDefaultInstance(AnalyticsEventDetails.class, DEFAULT_INSTANCE);
    }

    public static AnalyticsEventDetails getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AnalyticsEventDetailsBuilder newBuilder(Object prototype) {
        AnalyticsEventDetailsBuilder builder = new AnalyticsEventDetailsBuilder();
        // The cast throws ClassCastException for any prototype that is not a ProtoMessage.
        builder.mergeFrom((ProtoMessage) prototype);
        return builder;
    }

    @Override
    public Object dispatch(int op, Object argument, Object extra) {
        return op == 5 ? new AnalyticsEventDetailsBuilder() : super.dispatch(op, argument, extra);
    }
}
