package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * A push notification of the shop, with the collection it points to (or none).
 */
public class PushNotification extends RealmObject {
    public String id;
    public String title;
    public String message;
    /**
     * Null when the notification points to no collection.
     */
    public String categoryId;
}
