package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * A shop page as stored for the product tabs: its id, handle, title and HTML body.
 */
public class PageModel extends RealmObject {
    public String id;
    public String handle;
    public String title;
    /**
     * HTML shown as a product tab's content.
     */
    public String body;
    public String onlineStoreUrl;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
