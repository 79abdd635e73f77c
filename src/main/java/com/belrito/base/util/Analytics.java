package com.belrito.base.util;

import android.util.Log;

/**
 * Records what people do in the app; the analytics integrations of the config receive it.
 */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public enum Event {
        MENU
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void track(String event) {
        Log.i("Analytics", event);
    }

    public void logEvent(String event, android.os.Bundle parameters) {
        Log.i("Analytics", event + (parameters == null ? "" : " " + parameters));
    }
}
