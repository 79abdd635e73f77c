package com.belrito.base.service;

import com.belrito.BelritoApplication;
import com.belrito.base.model.ProductModel;
import com.belrito.base.util.BooleanCallback;
import com.belrito.base.util.CommonFunctions;

import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;
import io.realm.Realm;
import querycalls.RealQueryCall;
import v9.g_2;

/**
 * The app's calls to the store.
 */
public final class ServiceCalls {

    /** Looks the product up in the Storefront and stores it; the callback learns whether it exists. */
    public static void fetchProduct(String productId, BooleanCallback callback) {
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> {
            root.field("node");
            root.buffer.append("(id:");
            GraphQlUtil.appendQuotedString(root.buffer, productId);
            root.buffer.append("){... on Product{id}}");
        });
        ((RealQueryCall) BelritoApplication.instance.getGraphClient().queryGraph(query)).enqueue(new GraphQueryCallback(query, (success, results) -> {
            GraphQlBuilder.Response node = success ? (GraphQlBuilder.Response) ((g_2<?>) results[0]).b.get("node") : null;
            if (node != null && node.get("id") != null) {
                ProductModel product = new ProductModel();
                product.id = (String) node.get("id");
                Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(product));
            }
            callback.onComplete(node != null && node.get("id") != null);
        }));
    }

    /** Sends the kept discount codes with the cart (C12 writes it). */
    public static void applyDiscountCode(android.content.Context context, com.belrito.base.activity.DiscountResultHandler handler) {
    }
}
