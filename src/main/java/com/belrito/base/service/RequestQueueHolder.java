package com.belrito.base.service;

import com.android.volley.RequestQueue;

/**
 * The request queue that the product screens share.
 */
public final class RequestQueueHolder {
    public static RequestQueue queue;
}
