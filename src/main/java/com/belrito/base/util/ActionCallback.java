package com.belrito.base.util;

/**
 * Told when an action has finished.
 */
public interface ActionCallback {
    /**
     * Called once, when the action has finished, with its outcome.
     */
    void onComplete(boolean result);

    /** A new quantity was chosen. */
    default void onQuantityChanged(int quantity) {
    }
}
