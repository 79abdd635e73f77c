package com.belrito.base.util;

import android.os.Bundle;

import com.belrito.base.model.ProductModel;

/**
 * The app's shared handlers of what people do: each records the action through Analytics.
 */
public final class AppSettings {
    /**
     * One shared instance; it keeps no state of its own.
     */
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /**
     * Records only the product id, not whether it became a favourite or stopped being one.
     */
    public void onFavoriteChanged(ProductModel product) {
        Bundle parameters = new Bundle();
        parameters.putString("item_id", product.getId());
        Analytics.getInstance().logEvent("favorite", parameters);
    }

    /** A contact link was opened. */
    public void logLinkClick(String type, String label, String value) {
        Bundle parameters = new Bundle();
        parameters.putString("type", type);
        parameters.putString("label", label);
        parameters.putString("value", value);
        Analytics.getInstance().logEvent("link_click", parameters);
    }

    /** A product's screen is opened from a place of the app (the basket…). */
    public void logProductView(ProductModel product, String source) {
        Bundle parameters = new Bundle();
        parameters.putString("item_id", product.getId());
        parameters.putString("source", source);
        Analytics.getInstance().logEvent("view_item", parameters);
    }

    /** A contact (its kind, as "PHONE", and value) was used; type is the phone's kind, if known. */
    public void saveContact(Integer type, String kind, String value) {
        Bundle parameters = new Bundle();
        parameters.putString("kind", kind);
        parameters.putString("value", value);
        if (type != null) {
            // The type is left out when unknown, so it never shows up as 0.
            parameters.putInt("type", type);
        }
        Analytics.getInstance().logEvent("contact", parameters);
    }

    /** A store option (currency, language or store) was chosen: it is kept and recorded. */
    public void onOptionSelected(String code, String name, String value) {
        // Stored under "storeOption_" plus code, e.g. code "currency" gives
        // "storeOption_currency". apply writes in the background. The event records name, not
        // code.
        com.belrito.BelritoApplication.instance.preferences.edit().putString("storeOption_" + code, value).apply();
        Bundle parameters = new Bundle();
        parameters.putString("option", name);
        parameters.putString("value", value);
        Analytics.getInstance().logEvent("store_option", parameters);
    }

    /** An order's lines were put into the cart again. */
    public void onReorder(graphql.GraphQlBuilder.Order order) {
        Bundle parameters = new Bundle();
        // The order's "name" must be a String or null; any other value throws ClassCastException.
        parameters.putString("order", (String) order.get("name"));
        Analytics.getInstance().logEvent("reorder", parameters);
    }

    /** An order's tracking page was opened. */
    public void onTrackOrder(graphql.GraphQlBuilder.Order order, String url) {
        Bundle parameters = new Bundle();
        parameters.putString("order", (String) order.get("name"));
        parameters.putString("url", url);
        Analytics.getInstance().logEvent("track_order", parameters);
    }

    /** Keeps how many products the search for key found. */
    public void setProductCount(String key, int count) {
        // The key is "productCount_" plus key. A later count replaces the earlier one.
        com.belrito.BelritoApplication.instance.preferences.edit().putInt("productCount_" + key, count).apply();
    }

    /** Keeps the address that the checkout ships to. */
    public void setShippingAddress(graphql.GraphQlBuilder.Address address) {
        // Only the address id is kept, not the address.
        com.belrito.BelritoApplication.instance.preferences.edit().putString("shippingAddressId", address.getId()).apply();
    }
}
