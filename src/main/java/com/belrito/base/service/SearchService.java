package com.belrito.base.service;

import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.Integration;
import com.belrito.base.util.CommonFunctions;

import java.util.List;

import app.shop.support.SearchFilterCallback;

/**
 * Product search through the search service that the config turns on (Boost, Searchanise or
 * SearchSpring): text, a collection, "name:value" filters, a sort and a page. The answer is JSON
 * with the page's products, the page count, the total and the facets to filter by.
 */
public final class SearchService {
    static RequestQueue queue;

    /** The callback gets the JSON answer, or false. */
    public static void search(String query, String categoryId, List<String> filters, String sort, int page, int limit,
                              ResultCallback callback) {
        // Boost wins when several are active, then SearchSpring. Searchanise is used otherwise,
        // even when none is active.
        String service = Integration.isIntegrationActive("boost") ? "boost"
                : Integration.isIntegrationActive("searchSpring") ? "searchspring" : "searchanise";
        // Example: page 2 and limit 20 on Boost give
        // <search_service_url>/boost/search?page=2&limit=20, followed by q, collection, filter and
        // sort when given.
        Uri.Builder url = Uri.parse(BelritoApplication.instance.getString(R.string.search_service_url)).buildUpon()
                .appendPath(service).appendPath("search")
                .appendQueryParameter("page", String.valueOf(page)).appendQueryParameter("limit", String.valueOf(limit));
        if (query != null) {
            url.appendQueryParameter("q", query);
        }
        if (categoryId != null) {
            url.appendQueryParameter("collection", CommonFunctions.convertCategoryId(categoryId));
        }
        // Each filter becomes its own filter parameter. filters must not be null.
        for (String filter : filters) {
            url.appendQueryParameter("filter", filter);
        }
        if (sort != null) {
            url.appendQueryParameter("sort", sort);
        }
        // A queue of its own, made on the first search.
        if (queue == null) {
            queue = Volley.newRequestQueue(BelritoApplication.instance, new HurlStack());
        }
        // The URL also goes to the error listener.
        queue.add(new JsonObjectRequest(url.toString(), null, new SearchFilterCallback(callback), new app.ui.BoostSearchListener(url.toString(), callback)));
    }
}
