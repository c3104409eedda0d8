/*
 * One lazily created, shared map of configuration values; reset empties it while holding the
 * instance lock.
 */
package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept in memory for the current club's configuration; reset() drops them when the club changes.
 */
public class ConfigCache {
    public static ConfigCache instance;

    public final Map<String, Object> entries = new HashMap<>();

    public static synchronized ConfigCache getInstance() {
        if (instance == null) {
            instance = new ConfigCache();
        }
        return instance;
    }

    public synchronized void reset() {
        entries.clear();
    }
}
