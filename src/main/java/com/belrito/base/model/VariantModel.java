package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * A variant as the selector shows it: whether the options chosen so far still allow it.
 */
public class VariantModel extends RealmObject {
    public ProductVariant variant;
    /**
     * A variant stays selectable until the chosen options rule it out.
     */
    public boolean selectable = true;

    /**
     * Realm needs a constructor with no arguments.
     */
    public VariantModel() {
    }

    public VariantModel(ProductVariant variant) {
        this.variant = variant;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
