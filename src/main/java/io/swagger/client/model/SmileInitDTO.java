package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Body of POST /integrations/loyalty/smile/init. */
public class SmileInitDTO {
    @SerializedName("customerToken")
    private String customerToken;

    /** Sets the customer access token. */
    public SmileInitDTO customerToken(String customerToken) {
        this.customerToken = customerToken;
        // Returns this for chaining; an unset token stays null and Gson omits it.
        return this;
    }
}
