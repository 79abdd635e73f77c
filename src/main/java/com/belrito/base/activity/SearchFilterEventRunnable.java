package com.belrito.base.activity;

import events.SearchFilterEvent;

public final class SearchFilterEventRunnable implements Runnable {
    public static final SearchFilterEventRunnable instance = new SearchFilterEventRunnable();

    @Override
    public final void run() {
        zf.c.b().f(new SearchFilterEvent());
    }
}
