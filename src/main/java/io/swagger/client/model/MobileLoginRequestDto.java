/*
 * Carries login credentials outward only: the constructor sets both private fields, and Gson
 * writes them under the annotated keys.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Body of POST /authenticate/login (preview login). */
public class MobileLoginRequestDto {
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;

    public MobileLoginRequestDto(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
