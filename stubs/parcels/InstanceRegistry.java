// Stand-in for Parceler's identity collection (org.parceler.IdentityCollection of the version the app's
// $$Parcelable classes were made with): write() keys each new instance by its index in instances, and
// read() reserves the same keys in the same order, so shared references come back shared; null has a key
// of its own, so a null nested object writes and reads back as null.
package parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstanceRegistry {
    private static final Object RESERVED = new Object();
    private static final int NULL_KEY = -2;

    public final List<Object> instances = new ArrayList<>();
    private final Map<Integer, Object> read = new HashMap<>();

    public int getKey(Object instance) {
        if (instance == null) return NULL_KEY;
        for (int i = 0; i < instances.size(); i++) {
            if (instances.get(i) == instance) return i;
        }
        return -1;
    }

    public boolean containsKey(int key) {
        return key == NULL_KEY || read.containsKey(key);
    }

    public boolean isReserved(int key) {
        return read.get(key) == RESERVED;
    }

    public Object get(int key) {
        return read.get(key);
    }

    public int reserve() {
        int key = read.size();
        read.put(key, RESERVED);
        return key;
    }

    public void put(int key, Object instance) {
        read.put(key, instance);
    }
}
