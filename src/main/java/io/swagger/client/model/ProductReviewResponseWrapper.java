package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A page of a product's reviews with the total count (also the review summary). */
public class ProductReviewResponseWrapper {
    @SerializedName("totalCount")
    private Integer totalCount;
    @SerializedName("reviews")
    private List<ProductReview> reviews;
    @SerializedName("averageRating")
    private Double averageRating;

    /**
     * The total and average are boxed and stay null when absent, so unboxing them unchecked
     * throws.
     */
    public Integer getTotalCount() {
        return totalCount;
    }

    /**
     * Null, not an empty list, when the answer has no reviews.
     */
    public List<ProductReview> getReviews() {
        return reviews;
    }

    public Double getAverageRating() {
        return averageRating;
    }
}
