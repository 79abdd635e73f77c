package com.belrito.base.service;

import graphql.GraphQlBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import graphql.GraphCallResult;

/**
 * Hands a mutation's answer to the callback as GraphQueryCallback does for queries: true with the
 * response, or false with the error messages.
 */
public final class GraphCallbackHandler implements Function1<GraphCallResult<GraphQlBuilder.QueryRoot>, Unit> {
    public final GraphQlBuilder.GraphQlWriter mutation;
    public final ResultCallback callback;
    public final int kind;

    public GraphCallbackHandler(GraphQlBuilder.GraphQlWriter mutation, ResultCallback callback, int kind) {
        this.mutation = mutation;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Unit invoke(GraphCallResult<GraphQlBuilder.QueryRoot> result) {
        // Hands the result to a new GraphQueryCallback, so a mutation succeeds on the same rule as
        // a query: data is present and no errors came.
        return new GraphQueryCallback(null, callback).invoke(result);
    }
}
