package com.belrito.base.service;

import io.swagger.client.model.GrowaveLoyaltyInitDTO;

/**
 * The answer to Growave's init call: its listener gets it, or false.
 */
public class GrowaveInitCallback extends ProductReviewCallback<Object> {
    /**
     * Passes no productId. The request id still drops answers that belong to other requests.
     */
    public GrowaveInitCallback(GrowaveLoyaltyInitDTO body, String requestId, ResultCallback listener) {
        super(body, requestId, listener, null);
    }
}
