package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Which filter labels the search screen offers; none selected means all of them.
 */
public class FilterConfig extends RealmObject {
    /**
     * An empty list means every label is offered, not none.
     */
    public RealmList<String> selectedIds = new RealmList<>();

    public RealmList<String> getSelectedIds() {
        return selectedIds;
    }
}
