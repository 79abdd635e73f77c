package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Body of POST /integrations/loyalty/growave/init. */
public class GrowaveLoyaltyInitDTO {
    @SerializedName("signedToken")
    private String signedToken;

    /** Sets the signed customer token. */
    public GrowaveLoyaltyInitDTO signedToken(String signedToken) {
        // Stored as given; while it is null, Gson leaves it out of the body.
        this.signedToken = signedToken;
        return this;
    }
}
