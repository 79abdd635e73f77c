package com.belrito.base.service;

import graphql.GraphQlBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import v9.b_2;
import v9.g_2;

/**
 * Stores the page of a product's tab; the callback learns whether it came.
 */
public class TabPageCallback implements Function1<b_2<GraphQlBuilder.QueryRoot>, Unit> {
    public final ResultCallback callback;

    public TabPageCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(b_2<GraphQlBuilder.QueryRoot> result) {
        boolean stored = false;
        if (result instanceof b_2.b_3) {
            g_2<GraphQlBuilder.QueryRoot> response = ((b_2.b_3<GraphQlBuilder.QueryRoot>) result).a;
            GraphQlBuilder.Response page = response.b == null ? null : (GraphQlBuilder.Response) response.b.get("page");
            if (page != null) {
                ServiceCalls.storePage(page);
                stored = true;
            }
        }
        callback.onResult(stored);
        return Unit.INSTANCE;
    }
}
