/*
 * One lazily created, shared map of session values; reset empties it while holding the instance
 * lock.
 */
package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept in memory for the current session; reset() drops them when the club changes.
 */
public class SessionCache {
    public static SessionCache instance;

    public final Map<String, Object> entries = new HashMap<>();

    public static synchronized SessionCache getInstance() {
        if (instance == null) {
            instance = new SessionCache();
        }
        return instance;
    }

    public synchronized void reset() {
        entries.clear();
    }
}
