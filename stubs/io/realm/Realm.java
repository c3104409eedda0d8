// Stand-in for Realm Java's io.realm.Realm (its native library cannot load on the JVM). One in-memory
// object store for the process: Realm.init resets it, every Realm instance reads and writes it, and
// one write transaction runs at a time across threads. Models are keyed by their @PrimaryKey field.
// checkIfValid() is public here (protected in BaseRealm) because the app's models call it.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsSharedRealm;
import io.realm.log.RealmLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    // Stored objects per model class; guarded by itself. version grows with every change.
    private static final Map<Class<?>, List<RealmModel>> store = new HashMap<>();
    private static int version;
    private static Map<Class<?>, List<RealmModel>> rollback;
    private static ReentrantLock writeLock = new ReentrantLock();
    private static final ExecutorService asyncExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "realm-async");
        t.setDaemon(true);
        return t;
    });

    public final OsSharedRealm sharedRealm = new OsSharedRealm();
    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Clearing the store on every init differs from Realm Java, whose data stays on disk across
     * init calls.
     */
    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (store) {
            store.clear();
            version++;
        }
        writeLock = new ReentrantLock();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    /**
     * Every configuration shares one store in this stub, while Realm Java keeps a separate file
     * for each configuration name.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Only the closed flag is checked here; Realm Java also throws when an instance is used on a
     * thread other than the one that opened it.
     */
    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /**
     * Always false in this stub; Realm Java returns true for a frozen instance.
     */
    public boolean isFrozen() {
        return false;
    }

    /**
     * Only this instance is marked closed here; Realm Java counts the instances open on a thread
     * and closes the Realm when the last one closes.
     */
    public void close() {
        closed = true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkIfValid();
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (store) {
            rollback = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> e : store.entrySet()) {
                rollback.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        rollback = null;
        writeLock.unlock();
    }

    public void cancelTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.clear();
            store.putAll(rollback);
            version++;
        }
        rollback = null;
        writeLock.unlock();
    }

    public boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    public void executeTransaction(Transaction transaction) {
        checkIfValid();
        if (sharedRealm.capabilities.isMainThread() && !configuration.isAllowWritesOnUiThread()) {
            throw new RealmException("Running transactions on the UI thread has been disabled. It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            } else {
                RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
            }
            throw e;
        }
    }

    /** Runs the transaction on a background thread; onSuccess runs on the main looper. */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess) {
        checkIfValid();
        asyncExecutor.submit(() -> {
            Realm bgRealm = new Realm(configuration);
            Throwable failure = null;
            bgRealm.beginTransaction();
            try {
                transaction.execute(bgRealm);
                bgRealm.commitTransaction();
            } catch (Throwable e) {
                failure = e;
                if (bgRealm.isInTransaction()) {
                    bgRealm.cancelTransaction();
                }
            } finally {
                bgRealm.close();
            }
            final Throwable error = failure;
            postToMainLooper(() -> {
                if (error != null) {
                    throw new RealmException("Async transaction failed", error);
                }
                if (onSuccess != null) onSuccess.onSuccess();
            });
        });
    }

    /**
     * Fields are copied shallowly here, so linked objects stay unmanaged, unlike Realm Java, which
     * copies linked objects into the Realm too.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        checkInTransaction();
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        if (isManaged(object)) return object;
        synchronized (store) {
            E existing = find(object.getClass(), key, readField(key, object));
            if (existing == null) return add(copy(object));
            copyFields(object, existing);
            version++;
            return existing;
        }
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        checkIfValid();
        if (!isManaged(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return copy(object);
    }

    /**
     * Writes only an empty file and ignores key here; Realm Java writes a copy of the data
     * encrypted with key.
     */
    public void writeEncryptedCopyTo(File destination, byte[] key) {
        checkIfValid();
        try {
            new FileOutputStream(destination).close();
        } catch (IOException e) {
            throw new RealmException("Could not write " + destination, e);
        }
    }

    // ---- store access for RealmQuery, RealmResults and RealmObject ----

    static void postToMainLooper(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    static int version() {
        synchronized (store) {
            return version;
        }
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> rows(Class<E> clazz) {
        synchronized (store) {
            List<RealmModel> rows = store.get(clazz);
            return rows == null ? new ArrayList<>() : new ArrayList<>((List<E>) rows);
        }
    }

    static boolean isManaged(Object object) {
        synchronized (store) {
            List<RealmModel> rows = store.get(object.getClass());
            if (rows != null) {
                for (RealmModel row : rows) {
                    if (row == object) return true;
                }
            }
            return false;
        }
    }

    static void delete(Object object) {
        checkInTransaction();
        synchronized (store) {
            List<RealmModel> rows = store.get(object.getClass());
            if (rows != null && rows.removeIf(row -> row == object)) version++;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read " + field, e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E> E find(Class<?> clazz, Field key, Object value) {
        for (Object row : rows(clazz)) {
            if (Objects.equals(readField(key, row), value)) return (E) row;
        }
        return null;
    }

    private static <E extends RealmModel> E add(E object) {
        synchronized (store) {
            store.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
            version++;
        }
        return object;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            Constructor<?> ctor = object.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            E copy = (E) ctor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Cannot copy " + object.getClass(), e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                try {
                    f.set(to, f.get(from));
                } catch (IllegalAccessException e) {
                    throw new RealmException("Cannot copy " + f, e);
                }
            }
        }
    }
}
