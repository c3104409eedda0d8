// Stand-in for the Cast framework's SessionManager. It plays the device side: a selected route
// makes the session provider create a session, which connects; listeners hear each step.
package c6;

import java.util.ArrayList;
import java.util.List;

public final class SessionManager {
    private final SessionProvider provider;
    private final List<SessionManagerListener> listeners = new ArrayList<>();
    private CastSession current;

    SessionManager(SessionProvider provider) {
        this.provider = provider;
    }

    public void addSessionManagerListener(SessionManagerListener listener) {
        listeners.add(listener);
    }

    public CastSession getCurrentCastSession() {
        return current;
    }

    // A receiver route was selected and its application launched under this session id.
    public CastSession startSession(String sessionId) {
        CastSession session = (CastSession) provider.createSession(sessionId);
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        session.setConnected(true);
        current = session;
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, sessionId);
        }
        return session;
    }

    public void endCurrentSession(boolean stopCasting) {
        // stopCasting is ignored here; in the Cast framework true also stops the receiver
        // application, while false only disconnects from it.
        CastSession session = current;
        if (session == null) {
            return;
        }
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        session.setConnected(false);
        current = null;
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(session, 0);
        }
    }
}
