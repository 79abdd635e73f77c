package com.belrito.base.service;

/**
 * Receives the outcome of a load: whether it succeeded and what came back.
 */
public interface ResultCallback {
    /**
     * results may be empty; what they hold depends on each call.
     */
    void onResult(boolean success, Object... results);
}
