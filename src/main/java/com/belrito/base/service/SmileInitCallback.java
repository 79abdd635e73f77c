package com.belrito.base.service;

import io.swagger.client.model.SmileInitDTO;

/**
 * The answer to Smile's init call: its listener gets it, or false.
 */
public class SmileInitCallback extends ProductReviewCallback<Object> {
    public SmileInitCallback(SmileInitDTO body, String requestId, ResultCallback listener) {
        // Null fills ProductReviewCallback's last argument; the answer is kept as an untyped
        // Object.
        super(body, requestId, listener, null);
    }
}
