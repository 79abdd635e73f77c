/*
 * Turns a search result into a SearchResultEvent on the default EventBus. A JSONObject first
 * result fills the event's json field. Otherwise, with predictive search active, the first result
 * is read as a GraphQL response holding a predictiveSearch entry.
 */
package com.belrito.base.activity;

import com.belrito.base.model.Integration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import graphql.GraphQlBuilder;

import searchevents.SearchResultEvent;

public final class SearchResultEventRunnable implements Runnable {
    public final boolean success;
    public final Object[] results;

    public SearchResultEventRunnable(boolean success, Object[] results) {
        this.success = success;
        this.results = results;
    }

    @Override
    public final void run() {
        // On failure, or with null or empty results, nothing is posted.
        if (success) {
            if (results != null && results.length > 0 && (results[0] instanceof JSONObject)) {
                SearchResultEvent searchResultEvent = new SearchResultEvent();
                searchResultEvent.json = (JSONObject) results[0];
                EventBus.getDefault().post(searchResultEvent);
            } else if (results != null && results.length > 0 && Integration.isPredictiveSearchActive()) {
                SearchResultEvent predictiveEvent = new SearchResultEvent();
                predictiveEvent.predictiveSearch = (GraphQlBuilder.PredictiveSearchResult) ((graphql.GraphResponse) results[0]).data.responseData.get("predictiveSearch");
                EventBus.getDefault().post(predictiveEvent);
            }
        }
    }
}
