/*
 * Posts a new SearchFilterEvent on the default EventBus each time it runs.
 */
package com.belrito.base.activity;

import events.SearchFilterEvent;

import org.greenrobot.eventbus.EventBus;

public final class SearchFilterEventRunnable implements Runnable {
    /**
     * One shared instance, which StartupRunnable posts with a 150 ms delay.
     */
    public static final SearchFilterEventRunnable instance = new SearchFilterEventRunnable();

    @Override
    public final void run() {
        EventBus.getDefault().post(new SearchFilterEvent());
    }
}
