package io.swagger.client.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.PdpRichTextResponseDto;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.ProductReviewResponseWrapper;
import okhttp3.Call;

/** The app's REST API for integrations: product reviews and the product page's rich text. */
public class IntegrationEndpointsApi {
    /** The client the calls go through (its headers are {@code apiClient.defaultHeaderMap}). */
    public final ApiClient apiClient;

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** POST /integrations/reviews: creates a review. */
    public Call createReviewAsync(CreateProductReviewRequest body, ApiCallback<ProductReview> callback) {
        return apiClient.executeAsync("POST", "/integrations/reviews", body, ProductReview.class, callback);
    }

    /** GET /integrations/reviews/summary: a product's review count and newest reviews. */
    public Call getReviewSummaryAsync(String productId, ApiCallback<ProductReviewResponseWrapper> callback) {
        // productId is encoded so that characters like & or spaces cannot break the query.
        return apiClient.executeAsync("GET", "/integrations/reviews/summary?productId=" + enc(productId), null,
                ProductReviewResponseWrapper.class, callback);
    }

    /** GET /integrations/reviews: one page (of 10, newest first) of a product's reviews. */
    public Call getReviewsAsync(String productId, Integer page, ApiCallback<ProductReviewResponseWrapper> callback) {
        // When page is null, the page parameter is left out of the query entirely.
        String path = "/integrations/reviews?productId=" + enc(productId) + (page == null ? "" : "&page=" + page);
        return apiClient.executeAsync("GET", path, null, ProductReviewResponseWrapper.class, callback);
    }

    /** POST /integrations/reviews/{id}/vote: votes a review helpful or not; answers the updated review. */
    public Call voteReviewAsync(String reviewId, Boolean helpful, ApiCallback<ProductReview> callback) {
        // A null helpful counts as false; Boolean.TRUE.equals never throws on null.
        return apiClient.executeAsync("POST", "/integrations/reviews/" + enc(reviewId) + "/vote?helpful=" + Boolean.TRUE.equals(helpful),
                null, ProductReview.class, callback);
    }

    /** GET /integrations/pdp-rich-text: the product page's extra HTML. */
    public Call getPdpRichTextAsync(String productId, ApiCallback<PdpRichTextResponseDto> callback) {
        return apiClient.executeAsync("GET", "/integrations/pdp-rich-text?productId=" + enc(productId), null,
                PdpRichTextResponseDto.class, callback);
    }

    /** URL-encodes a query or path value as UTF-8. */
    static String enc(String value) {
        try {
            // null is encoded as "", so the parameter is sent empty. Spaces become +, for example
            // "a b/c" becomes "a+b%2Fc".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every JVM must support UTF-8, so this cannot be reached.
            throw new IllegalStateException(e);
        }
    }
}
