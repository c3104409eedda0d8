/*
 * Clears the cached session user before asking GSUserSession to reload, so the old user is gone
 * before the reload starts.
 */
package session;

import gsuser.GSUserSession;

/**
 * Reloads the login session after a login changed the stored users.
 */
public class SessionManager {

    public static void reload() {
        SessionState.currentSession = null;
        GSUserSession.getInstance().reload();
    }
}
