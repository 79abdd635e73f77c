package com.belrito.base.model;

/**
 * An event for the app's analytics: what was done (action), where (category), to what (name,
 * label, url, extra) and on which platform.
 */
public class AnalyticsEvent {
    public String action;
    public String category;
    public String name;
    public String label;
    public String url;
    public String extra;
    /**
     * All fields are plain strings that stay null until set.
     */
    public String platform;

    public enum Action {
        SHARE, ADDRESS_CREATED, ADDRESS_EDITED, ADDRESS_DELETED
    }

    public enum Category {
        PRODUCT, CHECKOUT
    }
}
