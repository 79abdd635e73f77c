/*
 * Handles the GraphQL answer for a product tab's page. Only a successful call whose data holds a
 * "page" entry stores that page through ServiceCalls. In every case the callback then hears
 * whether a page was stored.
 */
package com.belrito.base.service;

import graphql.GraphQlBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import graphql.GraphCallResult;
import graphql.GraphResponse;

/**
 * Stores the page of a product's tab; the callback learns whether it came.
 */
public class TabPageCallback implements Function1<GraphCallResult<GraphQlBuilder.QueryRoot>, Unit> {
    public final ResultCallback callback;

    public TabPageCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(GraphCallResult<GraphQlBuilder.QueryRoot> result) {
        boolean stored = false;
        if (result instanceof GraphCallResult.Success) {
            GraphResponse<GraphQlBuilder.QueryRoot> response = ((GraphCallResult.Success<GraphQlBuilder.QueryRoot>) result).response;
            // A call with no data, or data without "page", counts as not stored, the same as a
            // failed call.
            GraphQlBuilder.Response page = response.data == null ? null : (GraphQlBuilder.Response) response.data.get("page");
            if (page != null) {
                ServiceCalls.storePage(page);
                stored = true;
            }
        }
        callback.onResult(stored);
        return Unit.INSTANCE;
    }
}
