package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** One product review of the reviews integration. */
public class ProductReview {
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
