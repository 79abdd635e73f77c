package com.belrito.base.model;

/**
 * A shipping address being saved at checkout (C13 fills it).
 */
public class ShippingRate {
    public String id;

    public String getId() {
        return id;
    }
}
