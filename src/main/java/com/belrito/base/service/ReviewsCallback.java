/*
 * Reports a product's review summary to the ResultCallback. A failure always reports false; a
 * success is first checked against the request id, then its totals become a RatingSummary.
 */
package com.belrito.base.service;

import com.belrito.base.model.RatingSummary;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewResponseWrapper;

import java.util.List;
import java.util.Map;

/**
 * The answer to a product's review summary: the callback gets its RatingSummary, unless the answer
 * belongs to another request (the API echoes the request id).
 */
public class ReviewsCallback implements ApiCallback<ProductReviewResponseWrapper> {
    public final String productId;
    public final String requestId;
    public final ResultCallback callback;

    public ReviewsCallback(String productId, String requestId, ResultCallback callback) {
        this.productId = productId;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        callback.onResult(false);
    }

    @Override
    public void onSuccess(ProductReviewResponseWrapper result, int statusCode, Map<String, List<String>> responseHeaders) {
        List<String> echoed = responseHeaders == null ? null : responseHeaders.get("x-shopney-request-id");
        // An answer is dropped with no callback only when the header is present and lacks this
        // request id. A missing header or null headers let the answer through.
        if (echoed != null && !echoed.contains(requestId)) {
            return;
        }
        RatingSummary summary = new RatingSummary();
        // Null totals fall back to zero, so a product with no reviews gives count 0 and rating
        // 0.0. The average is narrowed to a float.
        summary.reviewCount = result.getTotalCount() == null ? 0 : result.getTotalCount();
        summary.rating = result.getAverageRating() == null ? 0 : result.getAverageRating().floatValue();
        callback.onResult(true, summary);
    }
}
