/*
 * Fetches store lists in pages. Collections come through a Storefront GraphQL query that moves the
 * fragment's cursor on, while labels and label lists come through the app's REST client. GraphQL
 * paging keeps its state on the fragment, so each loadCollections call continues where the
 * previous page ended; REST lists are paged by the cursor passed to buildUrl.
 */
package com.belrito.base.service;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.AllCollectionFragment;
import com.belrito.base.model.ProductLabel;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.BooleanCallback;
import com.belrito.base.util.CommonFunctions;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import graphql.GraphResponse;

/**
 * Loads the store's lists page by page.
 */
public final class ListRequestService {

    /**
     * Loads the collections after the fragment's cursor into its collectionItems and moves its
     * cursor on; the callback learns whether the page came.
     */
    public static void loadCollections(AllCollectionFragment fragment, BooleanCallback callback) {
        // Cleared before the request so that a failed page leaves the fragment reporting no
        // further pages.
        fragment.hasNextPage = false;
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> {
            root.field("collections");
            root.buffer.append("(first:").append(CommonFunctions.getDefaultFirst());
            // The first call has no cursor and asks from the start, as collections(first:N); later
            // calls add after with the quoted cursor.
            if (fragment.cursor != null) {
                root.buffer.append(",after:");
                GraphQlUtil.appendQuotedString(root.buffer, fragment.cursor);
            }
            root.buffer.append("){pageInfo{hasNextPage},edges{cursor,node{id,title,handle,image{url}}}}");
        });
        ServiceCalls.query(query, (success, results) -> {
            if (success) {
                GraphQlBuilder.Response collections = (GraphQlBuilder.Response) ((GraphResponse<?>) results[0]).data.get("collections");
                // Each node is appended and the cursor follows the last edge; an empty page leaves
                // the cursor where it was.
                for (Object edge : (List<?>) collections.get("edges")) {
                    fragment.collectionItems.add(((GraphQlBuilder.Response) edge).get("node"));
                    fragment.cursor = (String) ((GraphQlBuilder.Response) edge).get("cursor");
                }
                fragment.hasNextPage = (Boolean) ((GraphQlBuilder.Response) collections.get("pageInfo")).get("hasNextPage");
            }
            // Runs on success and failure alike, after the fragment's list and paging state are
            // updated.
            callback.onComplete(success);
        });
    }

    /**
     * Loads and stores the shop's product labels from the app's API; the callback learns on the
     * main thread whether they came.
     */
    public static void loadLabels(BooleanCallback callback) {
        BelritoApplication.instance.apiClient.executeAsync("GET", "/labels", null,
                new com.google.gson.reflect.TypeToken<List<ProductLabel>>() {}.getType(), new ApiCallback<List<ProductLabel>>() {
                    @Override
                    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(false));
                    }

                    @Override
                    public void onSuccess(List<ProductLabel> labels, int statusCode, Map<String, List<String>> responseHeaders) {
                        // Labels are saved before the callback is posted, so the main-thread
                        // callback can already read them.
                        AccountUtils.saveLabels(labels);
                        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(true));
                    }
                });
    }

    /** A label's list path with the sort, the cursor (or page number) and the page size. */
    public static String buildUrl(String path, String sortType, String cursor, int limit) {
        // Example: path "/p", sort "price", cursor "a b" and limit 20 give
        // "/p?limit=20&sort=price&cursor=a+b". The path must not already hold a query string, as
        // "?" is always appended.
        return path + "?limit=" + limit + (sortType == null ? "" : "&sort=" + sortType)
                + (cursor == null ? "" : "&cursor=" + URLEncoder.encode(cursor, StandardCharsets.UTF_8));
    }

    /** Requests a JSON list from the app's API; the callback gets it as a JSONObject, or false. */
    public static void request(String url, ResultCallback callback) {
        BelritoApplication.instance.apiClient.executeAsync("GET", url, null, com.google.gson.JsonObject.class,
                new ApiCallback<com.google.gson.JsonObject>() {
                    @Override
                    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onSuccess(com.google.gson.JsonObject json, int statusCode, Map<String, List<String>> responseHeaders) {
                        try {
                            // The Gson object is converted to org.json through its text, and a
                            // parse failure reports false. Unlike in loadLabels, this callback is
                            // not posted to the main thread.
                            callback.onResult(true, new JSONObject(json.toString()));
                        } catch (JSONException e) {
                            callback.onResult(false);
                        }
                    }
                });
    }
}
