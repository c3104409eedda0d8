// Stand-in for Realm Java's io.realm.RealmResults: a live list over the Realm stand-in's store (it
// re-runs its query after each change); iterators walk a snapshot, so rows may be deleted while iterating.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private boolean loaded;
    private List<E> rows = new ArrayList<>();
    private int rowsVersion = -1;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();

    RealmResults(RealmQuery<E> query, boolean loaded) {
        this.query = query;
        this.loaded = loaded;
    }

    private List<E> rows() {
        if (loaded) {
            int version = Realm.version();
            if (version != rowsVersion) {
                rows = query.rows();
                rowsVersion = version;
            }
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public E first() {
        List<E> rows = rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Loads async results now and tells the listeners. */
    public boolean load() {
        if (!loaded) {
            loaded = true;
            for (RealmChangeListener<RealmResults<E>> listener : listeners) {
                listener.onChange(this);
            }
        }
        return true;
    }

    public boolean deleteAllFromRealm() {
        Realm.checkInTransaction();
        List<E> rows = new ArrayList<>(rows());
        for (E row : rows) {
            Realm.delete(row);
        }
        return !rows.isEmpty();
    }

    /**
     * Listeners run only once here, when async results load; Realm Java also calls them after each
     * change to the results.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.add(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }
}
