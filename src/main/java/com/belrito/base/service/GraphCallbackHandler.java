package com.belrito.base.service;

import java.util.ArrayList;
import java.util.List;

import com.shopify.graphql.support.Error;

import graphql.GraphQlBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import v9.b_2;
import v9.g_2;

/**
 * Hands a mutation's answer to the callback: true with the response, or false with the error
 * messages.
 */
public final class GraphCallbackHandler implements Function1<b_2<GraphQlBuilder.QueryRoot>, Unit> {
    public final GraphQlBuilder.GraphQlWriter mutation;
    public final ResultCallback callback;
    public final int kind;

    public GraphCallbackHandler(GraphQlBuilder.GraphQlWriter mutation, ResultCallback callback, int kind) {
        this.mutation = mutation;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Unit invoke(b_2<GraphQlBuilder.QueryRoot> result) {
        if (result instanceof b_2.b_3) {
            g_2<GraphQlBuilder.QueryRoot> response = ((b_2.b_3<GraphQlBuilder.QueryRoot>) result).a;
            if (response.b != null && response.a.isEmpty()) {
                callback.onResult(true, response);
                return Unit.INSTANCE;
            }
            List<String> messages = new ArrayList<>();
            for (Error error : response.a) {
                messages.add(error.message());
            }
            callback.onResult(false, messages.toArray());
        } else {
            callback.onResult(false, String.valueOf(((b_2.a_3<GraphQlBuilder.QueryRoot>) result).a.getMessage()));
        }
        return Unit.INSTANCE;
    }
}
