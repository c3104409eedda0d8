// Stand-in for Realm Java's io.realm.RealmQuery: equality filters over the Realm stand-in's store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqualTo(fieldName, value);
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value) {
        realm.checkIfValid();
        fields.add(Realm.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    public E findFirst() {
        realm.checkIfValid();
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(this, true);
    }

    /** The results load, and their change listeners run, on the main looper. */
    public RealmResults<E> findAllAsync() {
        // Loads on the main looper in this stub; Realm Java runs the query in the background and
        // notifies on the calling thread's looper.
        realm.checkIfValid();
        final RealmResults<E> results = new RealmResults<>(this, false);
        Realm.postToMainLooper(results::load);
        return results;
    }

    List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (E row : Realm.rows(clazz)) {
            boolean match = true;
            for (int i = 0; i < fields.size() && match; i++) {
                match = matches(Realm.readField(fields.get(i), row), values.get(i));
            }
            if (match) rows.add(row);
        }
        return rows;
    }

    private static boolean matches(Object stored, Object wanted) {
        if (stored instanceof Number && wanted instanceof Number) {
            return ((Number) stored).longValue() == ((Number) wanted).longValue();
        }
        return Objects.equals(stored, wanted);
    }
}
