/*
 * currentSession is static, so every caller shares it, whichever instance getInstance lazily
 * creates on its first call.
 */
package session;

import com.albelix.modal.AppUser;

/**
 * Holds the user of the current login session; cleared when that user is deleted.
 */
public class SessionState {
    public static AppUser currentSession;
    private static SessionState instance;

    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }
}
