package com.belrito.base.model;

import java.io.Serializable;

/**
 * How a product list is sorted: the Storefront sort key and whether the order is reversed.
 */
public class SortKey implements Serializable {
    /**
     * Held as Object, not as a specific sort-key type; reverse may be null.
     */
    public final Object sortKey;
    public final Boolean reverse;

    public SortKey(Object sortKey, Boolean reverse) {
        this.sortKey = sortKey;
        this.reverse = reverse;
    }
}
