/*
 * Read-only result of a successful preview login, filled by Gson from the annotated keys; token,
 * shopId, userName and userId stay as raw strings, null when absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Answer of POST /authenticate/login (preview login). */
public class ShopneyMobileLoginSuccessDto {
    @SerializedName("token")
    private String token;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userId")
    private String userId;

    public String getToken() {
        return token;
    }

    public String getShopId() {
        return shopId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }
}
