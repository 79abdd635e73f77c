package com.belrito.base.util;

import android.os.Bundle;

import com.belrito.base.model.ProductModel;

/**
 * The app's shared handlers of what people do: each records the action through Analytics.
 */
public final class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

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

    /** Keeps how many products the search for key found. */
    public void setProductCount(String key, int count) {
        com.belrito.BelritoApplication.instance.preferences.edit().putInt("productCount_" + key, count).apply();
    }

    /** Keeps the address that the checkout ships to. */
    public void setShippingAddress(graphql.GraphQlBuilder.Address address) {
        com.belrito.BelritoApplication.instance.preferences.edit().putString("shippingAddressId", address.getId()).apply();
    }
}
