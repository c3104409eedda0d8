// Stand-in for the Cast framework's SessionManager. It plays the device side: a selected route
// makes the session provider create a session, which connects; listeners hear each step.
package c6;

import java.util.ArrayList;
import java.util.List;

public final class SessionManager {
    private final h_2 provider;
    private final List<g> listeners = new ArrayList<>();
    private c_2 current;

    SessionManager(h_2 provider) {
        this.provider = provider;
    }

    public void addSessionManagerListener(g listener) {
        listeners.add(listener);
    }

    // getCurrentCastSession()
    public c_2 c() {
        return current;
    }

    // A receiver route was selected and its application launched under this session id.
    public c_2 startSession(String sessionId) {
        c_2 session = (c_2) provider.a(sessionId);
        for (g listener : new ArrayList<>(listeners)) {
            listener.h(session);
        }
        session.setConnected(true);
        current = session;
        for (g listener : new ArrayList<>(listeners)) {
            listener.f(session, sessionId);
        }
        return session;
    }

    public void endCurrentSession(boolean stopCasting) {
        c_2 session = current;
        if (session == null) {
            return;
        }
        for (g listener : new ArrayList<>(listeners)) {
            listener.l(session);
        }
        session.setConnected(false);
        current = null;
        for (g listener : new ArrayList<>(listeners)) {
            listener.r(session, 0);
        }
    }
}
