package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A picture attached to a new review, as a data URI. */
public class ProductReviewPictureDto {
    @SerializedName("data")
    private String data;
    @SerializedName("fileName")
    private String fileName;

    /** Sets the picture as a data URI. */
    public ProductReviewPictureDto data(String data) {
        this.data = data;
        // Returns this so data(...) and fileName(...) chain; an unset field stays null, which Gson
        // leaves out by default.
        return this;
    }

    /** Sets the file name. */
    public ProductReviewPictureDto fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }
}
