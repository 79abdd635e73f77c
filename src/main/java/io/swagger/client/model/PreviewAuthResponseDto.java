package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Answer of POST /authenticate/preview: what the app needs to open a vendor's preview. */
public class PreviewAuthResponseDto {
    /**
     * Each field stays null when its key is missing; nothing sets the fields after Gson fills
     * them.
     */
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("logoUrl")
    private String logoUrl;
    @SerializedName("storefrontAccessToken")
    private String storefrontAccessToken;
    /**
     * JSON text carried inside the JSON answer, so it must be parsed a second time.
     */
    @SerializedName("previewData")
    private String previewData;
    @SerializedName("shopDomain")
    private String shopDomain;
    @SerializedName("storeId")
    private String storeId;

    /** The preview access token. */
    public String getAccessToken() {
        return accessToken;
    }

    /** The store's logo URL. */
    public String getLogoUrl() {
        return logoUrl;
    }

    /** The previewed store's Storefront access token. */
    public String getStorefrontAccessToken() {
        return storefrontAccessToken;
    }

    /** The preview data (JSON text). */
    public String getPreviewData() {
        return previewData;
    }

    /** The previewed store's domain. */
    public String getShopDomain() {
        return shopDomain;
    }

    /** The previewed store's id. */
    public String getStoreId() {
        return storeId;
    }
}
