package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * A product as the app keeps it.
 */
public class ProductModel extends RealmObject {
    public String id;
    public String title;
    public String imageUrl;
    public String price;
    public String currency;
    public boolean favorite;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
