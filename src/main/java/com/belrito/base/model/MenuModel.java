/*
 * A Realm-stored menu row that also forms a tree: a group row holds its sub-rows in children, and
 * each row may name its parent by parentId. CustomMenu extends it for rows the app builds itself.
 */
package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A row of the side menu: its type (GROUP, CATEGORY, MY_ORDER, URL…), texts, colours, icons and
 * the rows of a group.
 */
public class MenuModel extends RealmObject {
    public String id;
    public String title;
    public String type;
    public String textColor;
    public String selectedTextColor;
    public String alignment;
    public String parentId;
    public String iconUrl;
    public String selectedIconUrl;
    /**
     * Primitive, so a row without the value reads false.
     */
    public boolean iconTintEnabled;
    public String target;
    /**
     * Starts as an empty list, so code walking a new row's children need not check for null.
     */
    public RealmList<MenuModel> children = new RealmList<>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getSelectedTextColor() {
        return selectedTextColor;
    }

    public String getAlignment() {
        return alignment;
    }

    public String getParentId() {
        return parentId;
    }

    public boolean isIconTintEnabled() {
        return iconTintEnabled;
    }

    public RealmList<MenuModel> getChildren() {
        return children;
    }
}
