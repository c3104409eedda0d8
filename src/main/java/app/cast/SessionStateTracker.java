/*
 * Holds the cast context, an append-only list of session-state events, the session currently
 * tracked and a random UUID tag fixed for the tracker's whole lifetime. Events go in through the
 * static addEvent, and resetTrackedSession swaps in a fresh TrackedSession object.
 */
package app.cast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

// Records the state changes of cast sessions: the events, the session it tracks and the tracking
// tag each started session carries.
public final class SessionStateTracker {
    public final c6.CastContext castContext;
    public TrackedSession trackedSession = new TrackedSession();
    public final String trackingTag = UUID.randomUUID().toString();
    public final List<SessionStateEvent> events = new ArrayList<>();

    public SessionStateTracker(c6.CastContext castContext) {
        this.castContext = castContext;
    }

    public static void addEvent(SessionStateTracker tracker, SessionStateEvent event) {
        tracker.events.add(event);
    }

    // The tracked session is over: the next one is tracked afresh.
    public void resetTrackedSession() {
        // Replaces the object rather than clearing it, so code still holding the old
        // TrackedSession keeps its values.
        this.trackedSession = new TrackedSession();
    }
}
