package com.belrito.base.activity;

import com.belrito.base.model.Integration;

import org.json.JSONObject;

import searchevents.SearchResultEvent;

public final class SearchResultEventRunnable implements Runnable {
    public final boolean flag;
    public final Object[] args;

    public SearchResultEventRunnable(boolean flag, Object[] args) {
        this.flag = flag;
        this.args = args;
    }

    @Override
    public final void run() {
        boolean success = this.flag;
        Object[] results = this.args;
        if (success) {
            if (results != null && results.length > 0 && (results[0] instanceof JSONObject)) {
                SearchResultEvent searchResultEvent = new SearchResultEvent();
                searchResultEvent.json = (JSONObject) results[0];
                zf.c.b().f(searchResultEvent);
            } else if (results != null && results.length > 0 && Integration.isPredictiveSearchActive()) {
                SearchResultEvent predictiveEvent = new SearchResultEvent();
                predictiveEvent.predictiveSearch = (v9.o_2.s8_2) ((v9.g_2) results[0]).b.a.get("predictiveSearch");
                zf.c.b().f(predictiveEvent);
            }
        }
    }
}
