package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Body of POST /authenticate/preview: the preview token read from the QR code. */
public class AuthenticateDto {
    /**
     * Sent under the key "token", which must match the server's field name.
     */
    @SerializedName("token")
    private String token;

    public AuthenticateDto(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
