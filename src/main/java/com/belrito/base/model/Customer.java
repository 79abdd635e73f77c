package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * The signed-in customer: the app's customer id, the Storefront's, and the access token.
 */
public class Customer extends RealmObject {
    public String customerId;
    public String shopifyCustomerId;
    public String authToken;
    public String email;
    public String firstName;
    public String lastName;
    public String phone;
    /** When the customer signed in (Unix seconds). */
    public Long authDate;

    public String getCustomerId() {
        return customerId;
    }

    public String getShopifyCustomerId() {
        return shopifyCustomerId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Boxed, so null means no sign-in date was stored, not zero seconds.
     */
    public Long getAuthDate() {
        return authDate;
    }
}
