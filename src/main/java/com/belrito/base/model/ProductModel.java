package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * A product as the app keeps it.
 */
public class ProductModel extends RealmObject {
    public String id;

    public String getId() {
        return id;
    }
}
