// Stand-in for Realm's database (in-memory, for the JVM): marks a class whose objects can be stored.
package io.realm;

public interface RealmModel {
}
