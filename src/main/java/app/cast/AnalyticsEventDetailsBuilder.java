/*
 * Builds details by setting kind on the builder's own copy; setKind returns the builder, so calls
 * chain before buildDetails.
 */
package app.cast;

// Builder of AnalyticsEventDetails, the details of an analytics event.
public final class AnalyticsEventDetailsBuilder extends MessageBuilder<AnalyticsEventDetails, AnalyticsEventDetailsBuilder> {
    public AnalyticsEventDetailsBuilder() {
        super(AnalyticsEventDetails.getDefaultInstance());
    }

    public AnalyticsEventDetailsBuilder setKind(int kind) {
        // Must run before the write, because the builder starts on the shared default.
        ensureOwnInstance();
        ((AnalyticsEventDetails) message).kind = kind;
        return this;
    }

    public AnalyticsEventDetails buildDetails() {
        return build();
    }
}
