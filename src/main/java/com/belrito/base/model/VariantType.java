package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One option of a product, such as Renk, with its values in the product's order.
 */
public class VariantType extends RealmObject {
    public String name;
    /**
     * Starts empty, never null, and keeps the product's order of values.
     */
    public RealmList<VariantOption> values = new RealmList<>();

    public String getName() {
        return name;
    }
}
