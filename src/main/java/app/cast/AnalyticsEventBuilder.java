package app.cast;

// Builder of AnalyticsEvent, an application-analytics event; i is the event being built.
public final class AnalyticsEventBuilder extends MessageBuilder<AnalyticsEvent, AnalyticsEventBuilder> {
    public AnalyticsEvent i;

    public AnalyticsEventBuilder() {
        super(AnalyticsEvent.getDefaultInstance());
        this.i = (AnalyticsEvent) message;
    }

    // The event's details so far.
    public AnalyticsEventDetails i() {
        AnalyticsEventDetails details = ((AnalyticsEvent) message).details;
        return details == null ? AnalyticsEventDetails.getDefaultInstance() : details;
    }

    // copyOnWrite(): makes the event its own and mutable before it is written.
    public void g() {
        ensureOwnInstance();
        this.i = (AnalyticsEvent) message;
    }

    public AnalyticsEvent e() {
        return build();
    }
}
