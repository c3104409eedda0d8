// Stand-in for the Cast framework's SessionManagerListener.
package c6;

public interface g {
    // onSessionStarting
    void h(e_2 session);

    // onSessionStarted
    void f(e_2 session, String sessionId);

    // onSessionStartFailed
    void j(e_2 session, int error);

    // onSessionEnding
    void l(e_2 session);

    // onSessionEnded
    void r(e_2 session, int error);

    // onSessionResuming
    void k(e_2 session, String sessionId);

    // onSessionResumed
    void q(e_2 session, boolean wasSuspended);

    // onSessionResumeFailed
    void s(e_2 session, int error);

    // onSessionSuspended
    void g(e_2 session, int reason);
}
