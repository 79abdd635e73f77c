package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.AppConfigDTO;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.CustomerInfoRequestDto;
import io.swagger.client.model.MobileLoginRequestDto;
import io.swagger.client.model.PreviewAuthResponseDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;
import io.swagger.client.model.ShowcaseDTO;
import okhttp3.Call;

/** The app's REST API for the shop's config, preview login and showcases. */
public class ApplicationConfigEndpointsApi {
    /** The client the calls go through (its headers are {@code apiClient.defaultHeaderMap}). */
    public final ApiClient apiClient;

    public ApplicationConfigEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** GET /application/config: the shop's live config. */
    public Call getConfigAsync(ApiCallback<AppConfigDTO> callback) {
        // The body is null with GET, so no request body is sent.
        return apiClient.executeAsync("GET", "/application/config", null, AppConfigDTO.class, callback);
    }

    /** POST /application/customer-info: asks for the customer's data to be deleted. */
    public Call sendCustomerInfoAsync(CustomerInfoRequestDto body, ApiCallback<Void> callback) {
        // A null return type gives a null result on success, whatever the server sends.
        return apiClient.executeAsync("POST", "/application/customer-info", body, null, callback);
    }

    /** POST /authenticate/login: the preview login with email and password. */
    public Call loginAsync(MobileLoginRequestDto body, ApiCallback<ShopneyMobileLoginSuccessDto> callback) {
        return apiClient.executeAsync("POST", "/authenticate/login", body, ShopneyMobileLoginSuccessDto.class, callback);
    }

    /** POST /authenticate/preview: opens a preview from the token of a QR code. */
    public Call authenticatePreviewAsync(AuthenticateDto body, ApiCallback<PreviewAuthResponseDto> callback) {
        return apiClient.executeAsync("POST", "/authenticate/preview", body, PreviewAuthResponseDto.class, callback);
    }

    /** GET /application/stores: the stores that the app can show, as options of the store picker. */
    public Call getStoresAsync(ApiCallback<List<com.belrito.base.model.StoreOption>> callback) {
        // TypeToken keeps the element type, so Gson builds StoreOption objects rather than maps.
        return apiClient.executeAsync("GET", "/application/stores", null, new TypeToken<List<com.belrito.base.model.StoreOption>>() {}.getType(), callback);
    }

    /** GET /showcases: the home-page showcases. */
    public Call getShowcasesAsync(ApiCallback<List<ShowcaseDTO>> callback) {
        // Same reason as above: the element type must survive for ShowcaseDTO objects to be built.
        return apiClient.executeAsync("GET", "/showcases", null, new TypeToken<List<ShowcaseDTO>>() {}.getType(), callback);
    }
}
