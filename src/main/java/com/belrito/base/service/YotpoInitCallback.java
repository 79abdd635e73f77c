package com.belrito.base.service;

import io.swagger.client.model.YotpoLoyaltyInitDTO;

/**
 * The answer to Yotpo's init call: its listener gets it, or false.
 */
public class YotpoInitCallback extends ProductReviewCallback<Object> {
    public YotpoInitCallback(YotpoLoyaltyInitDTO body, String requestId, ResultCallback listener) {
        // As in SmileInitCallback, null fills ProductReviewCallback's last argument; the answer
        // stays untyped.
        super(body, requestId, listener, null);
    }
}
