// Stand-in for the Cast framework's holder of a session awaiting its joinApplication result.
package c6;

public final class PendingJoin {
    public final CastSession session;

    public PendingJoin(CastSession session) {
        this.session = session;
    }
}
