// Stand-in for Realm's database (in-memory, for the JVM): a query over the stored objects of one class.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<List<?>> allowed = new ArrayList<>();

    RealmQuery(Class<E> clazz) { this.clazz = clazz; }

    public RealmQuery<E> equalTo(String field, String value) { return add(field, value); }

    public RealmQuery<E> equalTo(String field, Boolean value) { return add(field, value); }

    public RealmQuery<E> equalTo(String field, Integer value) { return add(field, value); }

    public RealmQuery<E> equalTo(String field, Long value) { return add(field, value); }

    public RealmQuery<E> in(String field, String[] values) {
        fields.add(field);
        allowed.add(Arrays.asList(values));
        return this;
    }

    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() { return new RealmResults<>(matches()); }

    public long count() { return matches().size(); }

    private RealmQuery<E> add(String field, Object value) {
        fields.add(field);
        allowed.add(java.util.Collections.singletonList(value));
        return this;
    }

    private List<E> matches() {
        List<E> found = new ArrayList<>();
        for (E object : Realm.objects(clazz)) {
            boolean ok = true;
            for (int i = 0; ok && i < fields.size(); i++) {
                Object actual = read(object, fields.get(i));
                ok = false;
                for (Object value : allowed.get(i)) ok |= same(actual, value);
            }
            if (ok) found.add(object);
        }
        return found;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return ((Number) a).longValue() == ((Number) b).longValue();
        return Objects.equals(a, b);
    }

    /** A field of that name (any visibility, superclasses too) or a getter getX/isX; "a.b" follows links. */
    static Object read(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) return null;
            object = readOne(object, name);
        }
        return object;
    }

    private static Object readOne(Object object, String name) {
        try {
            for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name) && !java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        return f.get(object);
                    }
                }
            }
            String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getParameterCount() == 0 && (m.getName().equals("get" + cap) || m.getName().equals("is" + cap))) {
                        m.setAccessible(true);
                        return m.invoke(object);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + name + " of " + object.getClass().getName(), e);
        }
        // An unknown field reads as null, whereas Realm rejects an unknown field name.
        return null;
    }
}
