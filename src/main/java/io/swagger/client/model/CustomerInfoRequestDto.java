package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Body of POST /application/customer-info: asks for the customer's data to be deleted. */
public class CustomerInfoRequestDto {
    /**
     * Either field left unset is left out of the JSON, since Gson omits nulls by default.
     */
    @SerializedName("email")
    private String email;
    @SerializedName("customerId")
    private String customerId;

    /** Sets the customer id. */
    public CustomerInfoRequestDto customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    /** Sets the email. */
    public CustomerInfoRequestDto email(String email) {
        this.email = email;
        return this;
    }
}
