package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Body of POST /integrations/loyalty/loyaltylion/init. */
public class LoyaltyLionInitRequestDTO {
    /**
     * Both fields are sent under these exact names, and unset ones are omitted.
     */
    @SerializedName("email")
    private String email;
    @SerializedName("customerToken")
    private String customerToken;

    /** Sets the customer email. */
    public LoyaltyLionInitRequestDTO email(String email) {
        this.email = email;
        return this;
    }

    /** Sets the customer access token. */
    public LoyaltyLionInitRequestDTO customerToken(String customerToken) {
        this.customerToken = customerToken;
        return this;
    }
}
