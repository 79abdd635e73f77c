package com.belrito.base.service;

import io.swagger.client.model.LoyaltyLionInitRequestDTO;

/**
 * The answer to LoyaltyLion's init call: its listener gets it, or false.
 */
public class LoyaltyLionInitCallback extends ProductReviewCallback<Object> {
    /**
     * Passes no productId. The request id still drops answers that belong to other requests.
     */
    public LoyaltyLionInitCallback(LoyaltyLionInitRequestDTO body, String requestId, ResultCallback listener) {
        super(body, requestId, listener, null);
    }
}
