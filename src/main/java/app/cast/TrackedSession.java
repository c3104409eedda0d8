/*
 * Holds the session, its id and an end reason; setSession replaces only the session, while end
 * records the reason and clears the id but keeps the session reference.
 */
package app.cast;

// Tracks the cast session a session-state tracker follows and the id it started under.
public final class TrackedSession {
    public c6.CastSession session;
    public String sessionId;
    // Why the tracked session was given up (4: another session id took over), or 0.
    public int endReason;

    public void setSession(c6.CastSession session) {
        this.session = session;
    }

    // Gives up the tracked session id for the given reason.
    public void end(int reason) {
        this.endReason = reason;
        this.sessionId = null;
    }
}
