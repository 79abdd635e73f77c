/*
 * Holds the shop's name, domain, website address and currency code as a Realm object; the getters
 * return the stored fields, which are null until set.
 */
package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * The shop described by the live config.
 */
public class ShopInfo extends RealmObject {
    public String name;
    public String shopDomain;
    public String websiteUrl;
    public String currencyCode;

    public String getName() {
        return name;
    }

    public String getShopDomain() {
        return shopDomain;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
