package app.cast;

// Tracks the cast session a session-state tracker follows and the id it started under.
public final class TrackedSession {
    public c6.CastSession session;
    public String k;
    // Why the tracked session was given up (4: another session id took over), or 0.
    public int endReason;

    public void a(c6.CastSession session) {
        this.session = session;
    }

    // Gives up the tracked session id for the given reason.
    public void b(int reason) {
        this.endReason = reason;
        this.k = null;
    }
}
