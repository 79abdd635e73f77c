package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Body of POST /integrations/loyalty/yotpo/init. */
public class YotpoLoyaltyInitDTO {
    @SerializedName("email")
    private String email;

    /** Sets the customer email. */
    public YotpoLoyaltyInitDTO email(String email) {
        this.email = email;
        // Returns this for chaining; the email is stored exactly as given, with no trimming or
        // checking.
        return this;
    }
}
