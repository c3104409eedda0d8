package app.cast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

// Records the state changes of cast sessions: the events, the session it tracks (d) and the
// tracking tag (e) each started session carries.
public final class SessionStateTracker {
    public final c6.CastContext b;
    public TrackedSession d = new TrackedSession();
    public final String e = UUID.randomUUID().toString();
    public final List<SessionStateEvent> events = new ArrayList<>();

    public SessionStateTracker(c6.CastContext castContext) {
        this.b = castContext;
    }

    public static void a(SessionStateTracker tracker, SessionStateEvent event) {
        tracker.events.add(event);
    }

    // The tracked session is over: the next one is tracked afresh.
    public void c() {
        this.d = new TrackedSession();
    }
}
