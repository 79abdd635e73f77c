package com.belrito.base.model;

/**
 * The country last chosen on the shipping form, for the whole app.
 */
public final class CheckoutCountry {
    /**
     * Static, so it is shared by every screen; it is null until a country is chosen and lasts only
     * as long as the process.
     */
    public static String selectedCode;
}
