package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.GrowaveLoyaltyInitDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.SmileInitDTO;
import io.swagger.client.model.YotpoLoyaltyInitDTO;
import okhttp3.Call;

/**
 * The app's REST API that starts a loyalty programme's session for the signed-in customer; each
 * answer is a JSON object, read as a Map.
 */
public class LoyaltyIntegrationEndpointsApi {
    /** The client the calls go through (its headers are {@code apiClient.defaultHeaderMap}). */
    public final ApiClient apiClient;

    public LoyaltyIntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** POST /integrations/loyalty/growave/init. */
    public Call initGrowaveAsync(GrowaveLoyaltyInitDTO body, ApiCallback<Object> callback) {
        // Object.class makes Gson read the JSON object as a Map, with nested objects as maps and
        // numbers as Double.
        return apiClient.executeAsync("POST", "/integrations/loyalty/growave/init", body, Object.class, callback);
    }

    /** POST /integrations/loyalty/smile/init. */
    public Call initSmileAsync(SmileInitDTO body, ApiCallback<Object> callback) {
        // Each programme has its own path and its own body type; the answer is read the same way
        // for all of them.
        return apiClient.executeAsync("POST", "/integrations/loyalty/smile/init", body, Object.class, callback);
    }

    /** POST /integrations/loyalty/yotpo/init. */
    public Call initYotpoAsync(YotpoLoyaltyInitDTO body, ApiCallback<Object> callback) {
        return apiClient.executeAsync("POST", "/integrations/loyalty/yotpo/init", body, Object.class, callback);
    }

    /** POST /integrations/loyalty/loyaltylion/init. */
    public Call initLoyaltyLionAsync(LoyaltyLionInitRequestDTO body, ApiCallback<Object> callback) {
        return apiClient.executeAsync("POST", "/integrations/loyalty/loyaltylion/init", body, Object.class, callback);
    }
}
