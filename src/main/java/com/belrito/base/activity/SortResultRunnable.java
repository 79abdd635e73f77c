package com.belrito.base.activity;

import com.belrito.base.util.BooleanCallback;

import java.util.HashMap;

/**
 * On the main thread, tells the callback whether the load made with the map's parameters came.
 */
public final class SortResultRunnable implements Runnable {
    public final boolean success;
    public final HashMap map;
    public final BooleanCallback callback;

    public SortResultRunnable(boolean success, HashMap map, BooleanCallback callback) {
        this.success = success;
        this.map = map;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The outcome passes through unchanged, on whatever thread runs this.
        callback.onComplete(success);
    }
}
