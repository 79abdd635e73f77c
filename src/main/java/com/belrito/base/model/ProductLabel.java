package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * A product label (collection) of the shop.
 */
public class ProductLabel extends RealmObject implements NamedModel {
    public String id;
    /**
     * Private, unlike the other fields, so reads go through getName for NamedModel.
     */
    private String name;
    public String title;
    /** Where the app's API lists the label's products. */
    public String path;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The title is kept apart from the name; lists sort by the name.
     */
    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
