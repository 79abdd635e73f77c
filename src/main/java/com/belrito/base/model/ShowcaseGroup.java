package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * A customer group that a showcase is shown to.
 */
public class ShowcaseGroup extends RealmObject {
    /**
     * A showcase lists these ids to name the groups it is shown to.
     */
    public String id;
}
