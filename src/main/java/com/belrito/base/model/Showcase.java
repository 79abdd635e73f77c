package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A showcase of the home screen as the app keeps it: its groups, its items and its colours.
 */
public class Showcase extends RealmObject {
    public String id;
    public String type;
    public boolean active;
    public boolean visible;
    /**
     * Groups and items have no initializer, so they may be null, unlike the lists in the other
     * models.
     */
    public RealmList<ShowcaseGroup> groups;
    public RealmList<ProductItem> items;
    public String titleColor;
    public String backgroundColor;
}
