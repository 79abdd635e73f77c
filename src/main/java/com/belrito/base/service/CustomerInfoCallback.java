/*
 * Turns the REST answer to a customer-details call into a yes or no for a ResultCallback: a
 * failure reports false and a success reports true.
 */
package com.belrito.base.service;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

import java.util.List;
import java.util.Map;

/**
 * The answer to sending the customer's details (request id requestId): the callback learns
 * whether they arrived.
 */
public final class CustomerInfoCallback implements ApiCallback<Void> {
    public final CustomerInfoRequestDto body;
    public final String requestId;
    public final ResultCallback callback;

    public CustomerInfoCallback(CustomerInfoRequestDto body, String requestId, ResultCallback callback) {
        this.body = body;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        callback.onResult(false);
    }

    /**
     * The status code, headers and result are not looked at; onResult gets only the flag, with no
     * result object after it.
     */
    @Override
    public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
        callback.onResult(true);
    }
}
