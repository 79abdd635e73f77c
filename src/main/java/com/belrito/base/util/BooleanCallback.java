package com.belrito.base.util;

/**
 * Told when a step has finished.
 */
public interface BooleanCallback {
    /**
     * Called once, when the step has finished, with its outcome.
     */
    void onComplete(boolean result);
}
