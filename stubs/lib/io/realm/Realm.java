// Stand-in for Realm's database (in-memory, for the JVM): realm-android's native library cannot load here.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** One shared store for the process: objects kept by reference, listed by class. */
public class Realm implements java.io.Closeable {
    private static final Realm DEFAULT = new Realm();
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    private volatile boolean inTransaction;
    private volatile boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        // Nothing to set up: the store lives in memory.
    }

    public static Realm getDefaultInstance() {
        DEFAULT.closed = false;
        return DEFAULT;
    }

    public void executeTransaction(Transaction transaction) {
        boolean outer = !inTransaction;
        inTransaction = true;
        try {
            transaction.execute(this);
        } finally {
            if (outer) inTransaction = false;
        }
    }

    public void beginTransaction() { inTransaction = true; }

    public void commitTransaction() { inTransaction = false; }

    public boolean isInTransaction() { return inTransaction; }

    public <E> RealmQuery<E> where(Class<E> clazz) { return new RealmQuery<>(clazz); }

    /**
     * Keeps the very object passed in and does not require a transaction, unlike Realm, which
     * throws outside a write transaction and returns a managed copy.
     */
    public <E> E copyToRealm(E object) {
        synchronized (STORE) {
            List<Object> list = STORE.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            if (indexOfSame(list, object) < 0) list.add(object);
        }
        revive(object);
        return object;
    }

    /** Replaces the stored object of the same class with an equal primary key ({@code id}), else adds. */
    public <E> E copyToRealmOrUpdate(E object) {
        Object key = RealmQuery.read(object, "id");
        synchronized (STORE) {
            List<Object> list = STORE.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            int i = indexOfSame(list, object);
            for (int j = 0; i < 0 && key != null && j < list.size(); j++) {
                if (Objects.equals(key, RealmQuery.read(list.get(j), "id"))) i = j;
            }
            if (i >= 0) list.set(i, object); else list.add(object);
        }
        revive(object);
        return object;
    }

    public void insertOrUpdate(Object object) { copyToRealmOrUpdate(object); }

    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) stored.add(copyToRealmOrUpdate(object));
        return stored;
    }

    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add(object);
        return copies;
    }

    /**
     * Returns the stored object itself, unlike Realm's copyFromRealm, which returns a detached
     * copy.
     */
    public <E> E copyFromRealm(E object) { return object; }

    public void delete(Class<?> clazz) {
        synchronized (STORE) { STORE.remove(clazz); }
    }

    public void deleteAll() {
        synchronized (STORE) { STORE.clear(); }
    }

    @Override
    public void close() { closed = true; }

    public boolean isClosed() { return closed; }

    /** The stored objects of this class (or a subclass), as a snapshot. */
    static <E> List<E> objects(Class<E> clazz) {
        List<E> result = new ArrayList<>();
        synchronized (STORE) {
            for (Map.Entry<Class<?>, List<Object>> entry : STORE.entrySet()) {
                if (clazz.isAssignableFrom(entry.getKey())) {
                    for (Object object : entry.getValue()) result.add(clazz.cast(object));
                }
            }
        }
        return result;
    }

    /** Removes this very object (by reference) from the store. */
    static void remove(Object object) {
        synchronized (STORE) {
            List<Object> list = STORE.get(object.getClass());
            int i = list == null ? -1 : indexOfSame(list, object);
            if (i >= 0) list.remove(i);
        }
    }

    private static int indexOfSame(List<Object> list, Object object) {
        for (int i = 0; i < list.size(); i++) if (list.get(i) == object) return i;
        return -1;
    }

    private static void revive(Object object) {
        if (object instanceof RealmObject) ((RealmObject) object).deleted = false;
    }
}
