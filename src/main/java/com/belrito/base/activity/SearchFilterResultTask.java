package com.belrito.base.activity;

import app.dispatch.TaskRunnable;

import com.belrito.base.model.ProductModel;
import com.belrito.base.util.FilterListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import parsers.ProductListParser;

/**
 * On the UI thread, hands a search service's answer to the listener: the page's products, the page
 * number, their count, whether more pages follow, the facets and the total. A failed search gives
 * the empty result; the answer to a search that the screen has since replaced is dropped.
 */
public final class SearchFilterResultTask implements Runnable {
    public final BelritoBaseActivity activity;
    public final boolean success;
    public final Object[] results;
    public final String query;
    public final FilterListener listener;

    public SearchFilterResultTask(BelritoBaseActivity activity, boolean success, Object[] results, String query, FilterListener listener) {
        this.activity = activity;
        this.success = success;
        this.results = results;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void run() {
        // String.valueOf makes a null query match a null filterKey. Only
        // CommonSearchFilterActivity screens are checked; any other screen always gets the answer.
        if (activity instanceof CommonSearchFilterActivity && !String.valueOf(query).equals(String.valueOf(((CommonSearchFilterActivity) activity).filterKey))) {
            return;
        }
        if (!success) {
            // Kind 0 hands the listener the empty result.
            new TaskRunnable(listener, 0).run();
            return;
        }
        // On success, results[0] must be a JSONObject.
        JSONObject json = (JSONObject) results[0];
        List<ProductModel> products = ProductListParser.parseProducts(json);
        // Missing keys read as 0. For example, page 2 of totalPages 5 gives true, and page 5 of 5
        // gives false.
        listener.onFiltersApplied(products, String.valueOf(json.optInt("page")), products.size(),
                json.optInt("page") < json.optInt("totalPages"), facets(json), json.optInt("total"));
    }

    /** The answer's facets: {"name", "values": [{"value", "count"}]} each. */
    public static List<JSONObject> facets(JSONObject json) {
        List<JSONObject> facets = new ArrayList<>();
        JSONArray array = json.optJSONArray("facets");
        // Without "facets" the list is empty; an entry that is not an object adds null.
        for (int i = 0; array != null && i < array.length(); i++) {
            facets.add(array.optJSONObject(i));
        }
        return facets;
    }
}
