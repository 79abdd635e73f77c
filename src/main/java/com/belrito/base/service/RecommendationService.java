package com.belrito.base.service;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.dispatch.MultiRunnable;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.ShowcaseDTO;

/**
 * Loads the showcases of the home screen from the app's REST API and tells its listener.
 */
public class RecommendationService {
    public final ResultCallback listener;
    /**
     * Read once, when the service is made.
     */
    public final android.content.SharedPreferences preferences = BelritoApplication.instance.preferences;

    public RecommendationService(ResultCallback listener) {
        this.listener = listener;
    }

    /** The recommended products (the product and basket screens load them from Rebuy or the Storefront). */
    public void loadRecommendations() {
    }

    /** Fetches and stores the product with this number; the callback learns whether it exists. */
    public static void fetchProduct(String productNumber, com.belrito.base.util.BooleanCallback callback) {
        ServiceCalls.fetchProduct("gid://shopify/Product/" + productNumber, callback);
    }

    /** Fetches and stores the product with this id; the callback learns whether it exists. */
    public static void fetchProduct(graphql.GraphQlId productId, com.belrito.base.util.BooleanCallback callback) {
        ServiceCalls.fetchProduct(productId.value, callback);
    }

    /** The products with these ids from the Storefront: the callback learns whether they came. */
    public static void fetchProducts(com.belrito.base.util.ActionCallback callback, java.util.List<graphql.GraphQlId> ids) {
        // The products are dropped, and only the success flag reaches the ActionCallback.
        fetchProducts((success, products) -> callback.onComplete(success), ids);
    }

    /** The products with these ids from the Storefront, stored; the callback gets them as a list, or false. */
    public static void fetchProducts(ResultCallback callback, java.util.List<graphql.GraphQlId> ids) {
        // The ids are copied before the query is built from them.
        graphql.GraphQlBuilder.CartBuilder query = graphql.GraphQlBuilder.query(com.belrito.base.util.CommonFunctions.getQueryContext(), new app.shop.support.WrappedActionCallback(new java.util.ArrayList<>(ids)));
        ServiceCalls.query(query, (success, results) -> {
            if (!success) {
                callback.onResult(false);
                return;
            }
            io.realm.RealmList<com.belrito.base.model.ProductModel> products = new io.realm.RealmList<>();
            // Null entries are skipped, so the list can be shorter than ids, and positions need
            // not line up with it.
            for (Object node : (java.util.List<?>) ((graphql.GraphResponse<?>) results[0]).data.get("nodes")) {
                if (node != null) {
                    products.add(parsers.ProductListParser.parseProduct((graphql.GraphQlBuilder.Response) node));
                }
            }
            callback.onResult(true, products);
        });
    }

    public com.google.gson.Gson getGson() {
        return BelritoApplication.instance.apiClient.getGson();
    }

    public void loadShowcases() {
        BelritoApplication app = BelritoApplication.instance;
        ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(app.apiClient);
        // The base path is set on the shared client before each call.
        app.apiClient.setBasePath(app.apiClientConfig);
        // A fresh request id goes into the shared client's default headers. It stays on later
        // calls until it is replaced.
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", UUID.randomUUID().toString());
        api.getShowcasesAsync(new ShowcaseCallback(this));
    }

    /** On the main thread: tells the listener that the call failed, with its status and answer. */
    public static void handleApiError(RecommendationService service, ApiException e, int statusCode) {
        // The results are the status code and the raw response body.
        service.listener.onResult(false, statusCode, e.getResponseBody());
    }

    /** The answer to the showcase call; a failure is handled on the main thread. */
    public static class ShowcaseCallback implements ApiCallback<List<ShowcaseDTO>> {
        public final RecommendationService service;

        public ShowcaseCallback(RecommendationService service) {
            this.service = service;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // Posted to the main looper rather than run on the client's thread.
            new Handler(Looper.getMainLooper()).post(new MultiRunnable(service, e, statusCode, 1));
        }

        /**
         * Success runs on the answer's thread; only failures are posted to the main looper.
         */
        @Override
        public void onSuccess(List<ShowcaseDTO> result, int statusCode, Map<String, List<String>> responseHeaders) {
            // The showcases are kept (with their discount codes and countdowns); then the listener is told.
            new app.ui.ShowcaseRunnable(this, result, 1).run();
        }
    }
}
