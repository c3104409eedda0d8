// Stand-in for the Cast framework's holder of a session awaiting its joinApplication result.
package c6;

public final class t0_2 {
    public final CastSession i;

    public t0_2(CastSession session) {
        this.i = session;
    }
}
