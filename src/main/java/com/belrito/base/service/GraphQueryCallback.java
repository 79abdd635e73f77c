/*
 * Turns a Storefront GraphQL call result into a ResultCallback call: a successful response with
 * data and no errors goes through as true, and anything else as false with messages.
 */
package com.belrito.base.service;

import com.shopify.graphql.support.Error;

import java.util.ArrayList;
import java.util.List;

import graphql.GraphQlBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import graphql.GraphCallResult;
import graphql.GraphResponse;

/**
 * Hands the answer to a Storefront query to a ResultCallback: on success the response (errors
 * and data), otherwise the error messages.
 */
public final class GraphQueryCallback implements Function1<GraphCallResult<GraphQlBuilder.QueryRoot>, Unit> {
    public final GraphQlBuilder.CartBuilder query;
    public final ResultCallback callback;

    public GraphQueryCallback(GraphQlBuilder.CartBuilder query, ResultCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Unit invoke(GraphCallResult<GraphQlBuilder.QueryRoot> result) {
        if (result instanceof GraphCallResult.Success) {
            GraphResponse<GraphQlBuilder.QueryRoot> response = ((GraphCallResult.Success<GraphQlBuilder.QueryRoot>) result).response;
            // Both conditions are needed: a response that carries data alongside errors counts as
            // a failure, and only its error messages are passed on, not the partial data.
            if (response.data != null && response.errors.isEmpty()) {
                callback.onResult(true, response);
            } else {
                List<String> messages = new ArrayList<>();
                for (Error error : response.errors) {
                    messages.add(error.message());
                }
                callback.onResult(false, messages.toArray());
            }
        } else {
            // A transport failure yields a single message; String.valueOf turns a null message
            // into the text "null".
            callback.onResult(false, String.valueOf(((GraphCallResult.Failure<GraphQlBuilder.QueryRoot>) result).error.getMessage()));
        }
        return Unit.INSTANCE;
    }
}
