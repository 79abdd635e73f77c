package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** An image of a showcase item or detail. */
public class Image {
    @SerializedName("url")
    private String url;

    /**
     * Null when the JSON has no url.
     */
    public String getUrl() {
        return url;
    }
}
