package com.belrito.base.util;

/**
 * Told when a page of a list has finished loading.
 */
public interface LoadListener {
    void onLoadFinished(boolean loaded);
}
