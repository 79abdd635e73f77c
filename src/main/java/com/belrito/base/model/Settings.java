package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * The store settings of the live config.
 */
public class Settings extends RealmObject {
    public Boolean showShopneyMessages;
    public Boolean feedbackEnabled;
    public Boolean recentlyViewedEnabled;
    /** The store's address as shown to people, e.g. its domain. */
    public String displayValue;
    /** Whether the checkout asks for payment before the order review, and whether pick-up is offered. */
    public Boolean paymentBeforeReview;
    public Boolean pickupEnabled;

    public boolean isPaymentBeforeReview() {
        return Boolean.TRUE.equals(paymentBeforeReview);
    }

    /**
     * A null flag counts as off, as with the other is… getters.
     */
    public Boolean isPickupEnabled() {
        return Boolean.TRUE.equals(pickupEnabled);
    }

    /**
     * Returns the raw value, so null stays null here, unlike the is… getters.
     */
    public Boolean getShowShopneyMessages() {
        return showShopneyMessages;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public boolean isFeedbackEnabled() {
        return Boolean.TRUE.equals(feedbackEnabled);
    }

    public boolean isRecentlyViewedEnabled() {
        return Boolean.TRUE.equals(recentlyViewedEnabled);
    }
}
