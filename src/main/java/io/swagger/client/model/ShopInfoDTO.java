/*
 * Read-only shop details that Gson fills from the config's shop object; every getter returns the
 * raw JSON text, or null when the key is absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** The shop part of the app config. */
public class ShopInfoDTO {
    @SerializedName("name")
    private String name;
    @SerializedName("shopDomain")
    private String shopDomain;
    @SerializedName("websiteUrl")
    private String websiteUrl;
    /**
     * Kept as the text the server sends; nothing here checks it against a list of currencies.
     */
    @SerializedName("currencyCode")
    private String currencyCode;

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
