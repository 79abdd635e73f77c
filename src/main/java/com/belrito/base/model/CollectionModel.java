package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * A collection (category) of the store, as the app keeps it.
 */
public class CollectionModel extends RealmObject {
    public String id;
    public String title;
    public String handle;
    public String imageUrl;

    public String getTitle() {
        return title;
    }
}
