package com.belrito.base.service;

import java.util.List;
import java.util.Map;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

/**
 * The answer to a call of the app's REST API (a new review, a page of reviews, a vote, the
 * stores): the callback gets it, or false, unless the answer belongs to another request (the API
 * echoes the request id).
 */
public class ProductReviewCallback<T> implements ApiCallback<T> {
    public final Object body;
    public final String requestId;
    public final ResultCallback callback;
    public final String productId;

    public ProductReviewCallback(Object body, String requestId, ResultCallback callback, String productId) {
        this.body = body;
        this.requestId = requestId;
        this.callback = callback;
        this.productId = productId;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // Every failure reports false with no results.
        callback.onResult(false);
    }

    @Override
    public void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
        // An answer is accepted when there are no headers or no echoed id. When the echoed id
        // differs, the callback is never called.
        List<String> echoed = responseHeaders == null ? null : responseHeaders.get("x-shopney-request-id");
        if (echoed == null || echoed.contains(requestId)) {
            callback.onResult(true, result);
        }
    }
}
