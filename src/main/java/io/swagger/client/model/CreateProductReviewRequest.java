package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Body of POST /integrations/reviews. */
public class CreateProductReviewRequest {
    /**
     * Fields left unset stay null, and Gson by default leaves null fields out of the JSON.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("pictures")
    private List<ProductReviewPictureDto> pictures;
    @SerializedName("ipAddr")
    private String ipAddr;
    @SerializedName("productId")
    private String productId;
    @SerializedName("productTitle")
    private String productTitle;
    @SerializedName("productHandle")
    private String productHandle;
    @SerializedName("productImageUrl")
    private String productImageUrl;
    @SerializedName("externalProductId")
    private String externalProductId;
    @SerializedName("body")
    private String body;
    /**
     * An Integer rather than an int, so an unset rating is omitted instead of being sent as 0.
     */
    @SerializedName("rating")
    private Integer rating;
    @SerializedName("title")
    private String title;

    /** Sets the reviewer's name. */
    public CreateProductReviewRequest name(String name) {
        this.name = name;
        return this;
    }

    /** Sets the reviewer's email. */
    public CreateProductReviewRequest email(String email) {
        this.email = email;
        return this;
    }

    /** Sets the pictures. */
    public CreateProductReviewRequest pictures(List<ProductReviewPictureDto> pictures) {
        this.pictures = pictures;
        return this;
    }

    /** Sets the reviewer's IP address (the app sends ""). */
    public CreateProductReviewRequest ipAddr(String ipAddr) {
        this.ipAddr = ipAddr;
        return this;
    }

    /** Sets the product id. */
    public CreateProductReviewRequest productId(String productId) {
        this.productId = productId;
        return this;
    }

    /** Sets the product title. */
    public CreateProductReviewRequest productTitle(String productTitle) {
        this.productTitle = productTitle;
        return this;
    }

    /** Sets the product handle. */
    public CreateProductReviewRequest productHandle(String productHandle) {
        this.productHandle = productHandle;
        return this;
    }

    /** Sets the product image URL. */
    public CreateProductReviewRequest productImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
        return this;
    }

    /** Sets the id of the stored product. */
    public CreateProductReviewRequest externalProductId(String externalProductId) {
        this.externalProductId = externalProductId;
        return this;
    }

    /** Sets the review text. */
    public CreateProductReviewRequest body(String body) {
        this.body = body;
        return this;
    }

    /** Sets the star rating (1..5). */
    public CreateProductReviewRequest rating(Integer rating) {
        this.rating = rating;
        return this;
    }

    /** Sets the review title. */
    public CreateProductReviewRequest title(String title) {
        this.title = title;
        return this;
    }
}
