package com.belrito.base.util;

/**
 * The kinds of content that a list shows.
 */
public final class ContentTypes {

    public enum ContentType {
        /**
         * PRODUCT is the only kind this enum holds.
         */
        PRODUCT
    }
}
