package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** One product review of the reviews integration, with its helpful and unhelpful votes. */
public class ProductReview {
    @SerializedName("id")
    private String id;

    public String name;
    public Integer rating;
    public String title;
    public String body;
    public String createdAt;
    /**
     * Primitive ints, so a missing count reads as 0 rather than null, unlike the boxed rating.
     */
    public int helpfulCount;
    public int unhelpfulCount;

    public String getId() {
        return id;
    }
}
