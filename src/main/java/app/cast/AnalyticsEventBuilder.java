/*
 * Wraps an AnalyticsEvent for the factory. The event field mirrors the builder's message and is
 * refreshed by ensureOwnEvent, so event fields are written only after that call.
 */
package app.cast;

// Builder of AnalyticsEvent, an application-analytics event; event is the event being built.
public final class AnalyticsEventBuilder extends MessageBuilder<AnalyticsEvent, AnalyticsEventBuilder> {
    public AnalyticsEvent event;

    public AnalyticsEventBuilder() {
        super(AnalyticsEvent.getDefaultInstance());
        // Until ensureOwnEvent runs, event is the shared default instance.
        this.event = (AnalyticsEvent) message;
    }

    // The event's details so far.
    public AnalyticsEventDetails getDetails() {
        AnalyticsEventDetails details = ((AnalyticsEvent) message).details;
        // Never returns null: an unset details field reads as the default details.
        return details == null ? AnalyticsEventDetails.getDefaultInstance() : details;
    }

    // Makes the event its own and mutable before it is written.
    public void ensureOwnEvent() {
        ensureOwnInstance();
        this.event = (AnalyticsEvent) message;
    }

    public AnalyticsEvent buildEvent() {
        return build();
    }
}
