// Stand-in for the Cast framework's holder of a session awaiting its joinApplication result.
package c6;

public final class t0_2 {
    public final c_2 i;

    public t0_2(c_2 session) {
        this.i = session;
    }
}
