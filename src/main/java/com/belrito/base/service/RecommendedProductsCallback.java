package com.belrito.base.service;

import com.belrito.base.model.ProductModel;

import graphql.GraphQlBuilder;
import io.realm.RealmList;
import parsers.ProductListParser;
import v9.g_2;

/**
 * The Storefront's recommended products, stored and handed to the callback as a list (false when
 * the query fails).
 */
public class RecommendedProductsCallback implements kotlin.jvm.functions.Function1<v9.b_2<GraphQlBuilder.QueryRoot>, kotlin.Unit> {
    public final GraphQueryCallback query;

    public RecommendedProductsCallback(GraphQlBuilder.CartBuilder query, ResultCallback callback) {
        this.query = new GraphQueryCallback(query, (success, results) -> {
            if (!success) {
                callback.onResult(false);
                return;
            }
            RealmList<ProductModel> products = new RealmList<>();
            Object list = ((g_2<?>) results[0]).b.get("productRecommendations");
            if (list != null) {
                for (Object node : (java.util.List<?>) list) {
                    products.add(ProductListParser.parseDetail((GraphQlBuilder.Response) node));
                }
            }
            callback.onResult(true, products);
        });
    }

    @Override
    public kotlin.Unit invoke(v9.b_2<GraphQlBuilder.QueryRoot> result) {
        return query.invoke(result);
    }
}
