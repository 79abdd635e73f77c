package com.belrito.base.model;

/**
 * A shipping address being saved at checkout.
 */
public class ShippingRate {
    public String id;
    /** The code of the chosen shipping rate. */
    public String code;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }
}
