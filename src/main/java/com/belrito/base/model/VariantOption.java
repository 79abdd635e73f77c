package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * One option value of a variant, such as Renk: Siyah.
 */
public class VariantOption extends RealmObject {
    /**
     * name is the option, such as Renk, and value is its choice, such as Siyah.
     */
    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
