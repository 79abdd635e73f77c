package com.belrito.base.util;

/**
 * Told when an action has finished.
 */
public interface ActionCallback {
    void onComplete(boolean result);
}
