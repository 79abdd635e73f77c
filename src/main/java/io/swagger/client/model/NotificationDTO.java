package io.swagger.client.model;

/** A push notification that the shop sent, with the collection it points to (or none). */
public class NotificationDTO {
    public String id;
    public String title;
    public String message;
    /**
     * Null when the notification points to no collection.
     */
    public String categoryId;
}
