// Stand-in for Realm's database (in-memory, for the JVM): the objects a query found.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> objects;

    /**
     * A fixed copy, not live like Realm's.
     */
    RealmResults(List<E> objects) { this.objects = new ArrayList<>(objects); }

    @Override
    public E get(int index) { return objects.get(index); }

    @Override
    public int size() { return objects.size(); }

    /** Removes these objects from the store; the results are then empty. */
    public boolean deleteAllFromRealm() {
        for (E object : objects) Realm.remove(object);
        boolean any = !objects.isEmpty();
        objects.clear();
        return any;
    }
}
