// Stand-in for the Cast framework's SessionManagerListener.
package c6;

public interface SessionManagerListener {
    // onSessionStarting
    void h(Session session);

    // onSessionStarted
    void f(Session session, String sessionId);

    // onSessionStartFailed
    void j(Session session, int error);

    // onSessionEnding
    void l(Session session);

    // onSessionEnded
    void r(Session session, int error);

    // onSessionResuming
    void k(Session session, String sessionId);

    // onSessionResumed
    void q(Session session, boolean wasSuspended);

    // onSessionResumeFailed
    void s(Session session, int error);

    // onSessionSuspended
    void g(Session session, int reason);
}
