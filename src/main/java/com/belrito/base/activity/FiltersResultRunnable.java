package com.belrito.base.activity;

import com.belrito.base.util.BooleanCallback;

import org.json.JSONObject;

import parsers.ProductListParser;

/**
 * On the UI thread: the filters screen's search answer is stored on the screen (its products,
 * facets, total, collection and whether more pages follow), or nothing on failure.
 */
public final class FiltersResultRunnable implements Runnable {
    public final CommonFiltersActivity activity;
    public final boolean success;
    public final Object[] results;
    public final BooleanCallback callback;

    public FiltersResultRunnable(CommonFiltersActivity activity, boolean success, Object[] results, BooleanCallback callback) {
        this.activity = activity;
        this.success = success;
        this.results = results;
        this.callback = callback;
    }

    @Override
    public void run() {
        // On failure, the products and facets are null, the total is 0 and no more pages follow.
        JSONObject json = success ? (JSONObject) results[0] : null;
        new FilterApplyRunnable(activity, json == null ? null : ProductListParser.parseProducts(json),
                json == null ? null : SearchFilterResultTask.facets(json), json == null ? 0 : json.optInt("total"),
                activity.getIntent().getStringExtra("categoryId"), json != null && json.optInt("page") < json.optInt("totalPages"), callback).run();
    }
}
