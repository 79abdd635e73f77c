package com.belrito.base.util;

import android.util.Log;

/**
 * Records what people do in the app; the analytics integrations of the config receive it.
 */
public final class Analytics {
    /**
     * Built while the class loads. Its fields fetch the Firebase and Facebook loggers from
     * BelritoApplication.instance, so that instance must already be set.
     */
    private static final Analytics INSTANCE = new Analytics();

    public enum Event {
        MENU
    }

    /** The screens that are tracked by name. */
    public enum Screen {
        PRODUCT_DETAIL
    }

    /** The screen being shown, as the screen views report it. */
    public static class ScreenInfo {
        public String title;

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public final ScreenInfo screenInfo = new ScreenInfo();
    /** The event being filled before it is sent. */
    public final com.belrito.base.model.AnalyticsEvent event = new com.belrito.base.model.AnalyticsEvent();
    /** The Adjust event tokens by event name, once the config gives them. */
    public java.util.Map<String, String> adjustTokens;
    public final com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics =
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(com.belrito.BelritoApplication.instance);
    private final com.facebook.appevents.AppEventsLogger facebookLogger =
            com.facebook.appevents.AppEventsLogger.newLogger(com.belrito.BelritoApplication.instance);

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only writes to the log.
     */
    public void track(String event) {
        Log.i("Analytics", event);
    }

    public void logEvent(String event, android.os.Bundle parameters) {
        Log.i("Analytics", event + (parameters == null ? "" : " " + parameters));
    }

    public void trackScreen(String screen) {
        Log.i("Analytics", "screen " + screen);
    }

    public void logScreen(String screen, android.os.Bundle parameters) {
        // Same as trackScreen with parameters.
        trackScreen(screen, parameters);
    }

    /** A screen with its parameters (or none). */
    public void trackScreen(String screen, android.os.Bundle parameters) {
        Log.i("Analytics", "screen " + screen + (parameters == null ? "" : " " + parameters));
    }

    public void sendScreenInfo(ScreenInfo info) {
        Log.i("Analytics", "screen info " + info.title);
    }

    public com.facebook.appevents.AppEventsLogger getFacebookLogger() {
        return facebookLogger;
    }

    /** One item of an e-commerce event: its id, name, quantity and price. */
    public android.os.Bundle buildItems(String id, String name, int quantity, double price) {
        android.os.Bundle item = new android.os.Bundle();
        item.putString("item_id", id);
        item.putString("item_name", name);
        item.putLong("quantity", quantity);
        item.putDouble("price", price);
        return item;
    }

    public void sendEvent(com.belrito.base.model.AnalyticsEvent event) {
        Log.i("Analytics", event.category + " " + event.action + " " + event.name + " " + event.label);
    }

    public void sendProductAction(String productId, String action) {
        Log.i("Analytics", action + " " + productId);
    }

    /** Units of a variant went into the cart (the three trackers: this log, Firebase's, the REST one). */
    public void trackAddToCart(String productId, String variantId, String compareAtPrice, String price, String currency, int quantity, String source) {
        Log.i("Analytics", "add_to_cart " + productId + " " + variantId + " " + price + " " + currency + " x" + quantity + " " + source);
    }

    public void logAddToCart(String productId, String variantId, String compareAtPrice, String price, String currency, int quantity, String source) {
        android.os.Bundle params = new android.os.Bundle();
        params.putString("currency", currency);
        // An empty price counts as 0. Text that is not a number throws NumberFormatException, and
        // a null price fails too.
        params.putBundle("items", buildItems(productId, variantId, quantity, price.isEmpty() ? 0 : Double.parseDouble(price)));
        logEvent("add_to_cart", params);
    }

    public void sendAddToCart(String productId, String variantId, String compareAtPrice, String price, String currency, int quantity, String source) {
        sendProductAction(productId, "ADD_TO_CART");
    }

    /** An action of the customer, under the code of their shipping rate. */
    public void sendUserEvent(String code, String action) {
        Log.i("Analytics", action + " " + code);
    }

    /** A product was tapped in a list of the app. */
    public void trackProductClick(String list, com.belrito.base.model.ProductModel product) {
        // product must not be null.
        Log.i("Analytics", "product_click " + list + " " + product.getId());
    }

    /** Units of a variant left the cart. */
    public void trackRemoveFromCart(String productId, String variantId, int quantity) {
        Log.i("Analytics", "remove_from_cart " + productId + " " + variantId + " x" + quantity);
    }

    public void logRemoveFromCart(String productId, String variantId, int quantity) {
        android.os.Bundle params = new android.os.Bundle();
        // A removal carries no price, so 0 is sent.
        params.putBundle("items", buildItems(productId, variantId, quantity, 0));
        logEvent("remove_from_cart", params);
    }

    public void sendRemoveFromCart(String productId, String variantId, int quantity) {
        sendProductAction(productId, "REMOVE_FROM_CART");
    }

    public void sendShare(String productId) {
        Log.i("Analytics", "share " + productId);
    }

    public void trackAddress(String addressId, String action) {
        Log.i("Analytics", action + " " + addressId);
    }
}
