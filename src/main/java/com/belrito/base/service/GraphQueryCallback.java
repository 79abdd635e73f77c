package com.belrito.base.service;

import com.shopify.graphql.support.Error;

import java.util.ArrayList;
import java.util.List;

import graphql.GraphQlBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import v9.b_2;
import v9.g_2;

/**
 * Hands the answer to a Storefront query to a ResultCallback: on success the response (errors
 * and data), otherwise the error messages.
 */
public final class GraphQueryCallback implements Function1<b_2<GraphQlBuilder.QueryRoot>, Unit> {
    public final GraphQlBuilder.CartBuilder query;
    public final ResultCallback callback;

    public GraphQueryCallback(GraphQlBuilder.CartBuilder query, ResultCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Unit invoke(b_2<GraphQlBuilder.QueryRoot> result) {
        if (result instanceof b_2.b_3) {
            g_2<GraphQlBuilder.QueryRoot> response = ((b_2.b_3<GraphQlBuilder.QueryRoot>) result).a;
            if (response.b != null && response.a.isEmpty()) {
                callback.onResult(true, response);
            } else {
                List<String> messages = new ArrayList<>();
                for (Error error : response.a) {
                    messages.add(error.message());
                }
                callback.onResult(false, messages.toArray());
            }
        } else {
            callback.onResult(false, String.valueOf(((b_2.a_3<GraphQlBuilder.QueryRoot>) result).a.getMessage()));
        }
        return Unit.INSTANCE;
    }
}
