// Stand-in for Realm's database (in-memory, for the JVM): base class of stored model classes.
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** Set by deleteFromRealm(); transient so that Gson and the like leave it out. */
    transient boolean deleted;

    public boolean isValid() { return !deleted; }

    /**
     * No transaction check, unlike Realm, which throws.
     */
    public void deleteFromRealm() {
        Realm.remove(this);
        deleted = true;
    }

    /** A RealmObject is valid until deleted; any other object is valid unless null. */
    public static boolean isValid(Object object) {
        if (object instanceof RealmObject) return ((RealmObject) object).isValid();
        return object != null;
    }
}
