package com.belrito.base.model;

/**
 * The address search's settings: the Places key, when the config gives one.
 */
public final class PlaceSearchConfig {
    /**
     * Static and null until the config supplies a key.
     */
    public static String searchKey;
}
