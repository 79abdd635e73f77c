/*
 * Adapts a GraphQueryCallback to the Kotlin Function1 that the graph client calls. invoke forwards
 * each call result to it, and the lambda built in the constructor parses the answer's
 * productRecommendations list into products before reporting to the ResultCallback.
 */
package com.belrito.base.service;

import com.belrito.base.model.ProductModel;

import graphql.GraphQlBuilder;
import io.realm.RealmList;
import parsers.ProductListParser;
import graphql.GraphResponse;

/**
 * The Storefront's recommended products, stored and handed to the callback as a list (false when
 * the query fails).
 */
public class RecommendedProductsCallback implements kotlin.jvm.functions.Function1<graphql.GraphCallResult<GraphQlBuilder.QueryRoot>, kotlin.Unit> {
    public final GraphQueryCallback query;

    public RecommendedProductsCallback(GraphQlBuilder.CartBuilder query, ResultCallback callback) {
        this.query = new GraphQueryCallback(query, (success, results) -> {
            if (!success) {
                callback.onResult(false);
                return;
            }
            RealmList<ProductModel> products = new RealmList<>();
            // Only the first result is read, as a GraphResponse, and each node of the list is cast
            // to a Response for parsing.
            Object list = ((GraphResponse<?>) results[0]).data.get("productRecommendations");
            // A missing productRecommendations entry still reports success, with an empty list.
            if (list != null) {
                for (Object node : (java.util.List<?>) list) {
                    products.add(ProductListParser.parseDetail((GraphQlBuilder.Response) node));
                }
            }
            callback.onResult(true, products);
        });
    }

    @Override
    public kotlin.Unit invoke(graphql.GraphCallResult<GraphQlBuilder.QueryRoot> result) {
        return query.invoke(result);
    }
}
