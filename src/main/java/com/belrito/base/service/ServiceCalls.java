package com.belrito.base.service;

import com.belrito.BelritoApplication;
import com.belrito.base.util.BooleanCallback;
import com.belrito.base.util.CommonFunctions;

import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;
import parsers.ProductListParser;
import querycalls.RealQueryCall;
import v9.g_2;

/**
 * The app's calls to the store.
 */
public final class ServiceCalls {

    /**
     * Looks the product up in the Storefront and stores it with its variants, options and media;
     * the callback learns whether it exists.
     */
    public static void fetchProduct(String productId, BooleanCallback callback) {
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> {
            root.field("product");
            root.buffer.append("(id:");
            GraphQlUtil.appendQuotedString(root.buffer, productId);
            root.buffer.append("){");
            new ProductAppender().appendProduct(new GraphQlBuilder.ProductBuilder(root.buffer));
            root.buffer.append(",descriptionHtml,onlineStoreUrl,collections(first:50){nodes{handle}},options{name,values},media(first:50){nodes{__typename,mediaContentType,previewImage{url}"
                    + ",... on MediaImage{image{id,url}},... on Video{sources{url}},... on ExternalVideo{embedUrl}}}}");
        });
        ((RealQueryCall) BelritoApplication.instance.getGraphClient().queryGraph(query)).enqueue(new GraphQueryCallback(query, (success, results) -> {
            GraphQlBuilder.Response node = success ? (GraphQlBuilder.Response) ((g_2<?>) results[0]).b.get("product") : null;
            if (node != null) {
                ProductListParser.parseDetail(node);
            }
            callback.onComplete(node != null);
        }));
    }

    /** Stores the shop pages with these ids; the callback learns whether they came. */
    public static void loadPages(java.util.ArrayList<String> ids, ResultCallback callback) {
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> {
            root.field("nodes");
            root.buffer.append("(ids:[");
            for (int i = 0; i < ids.size(); i++) {
                root.buffer.append(i == 0 ? "" : ",");
                GraphQlUtil.appendQuotedString(root.buffer, ids.get(i));
            }
            root.buffer.append("]){... on Page{id,handle,title,body}}");
        });
        ((RealQueryCall) BelritoApplication.instance.getGraphClient().queryGraph(query)).enqueue(new GraphQueryCallback(query, (success, results) -> {
            if (success) {
                for (Object node : (java.util.List<?>) ((g_2<?>) results[0]).b.get("nodes")) {
                    if (node != null) {
                        storePage((GraphQlBuilder.Response) node);
                    }
                }
            }
            callback.onResult(success);
        }));
    }

    /** Keeps a shop page for the product tabs. */
    public static void storePage(GraphQlBuilder.Response node) {
        com.belrito.base.model.PageModel page = new com.belrito.base.model.PageModel();
        page.id = (String) node.get("id");
        page.handle = (String) node.get("handle");
        page.title = (String) node.get("title");
        page.body = (String) node.get("body");
        io.realm.Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(page));
    }

    /**
     * Adds the lines to the customer's cart, making the cart first when there is none yet; the
     * callback gets the answer of cartLinesAdd (its cart and user errors) or the error messages.
     */
    public static void addToCart(java.util.ArrayList<GraphQlBuilder.GraphQlLine> lines, ResultCallback callback) {
        if (CommonFunctions.getCartId() == null) {
            GraphQlBuilder.GraphQlWriter create = GraphQlBuilder.mutation(CommonFunctions.getQueryContext(),
                    root -> root.buffer.append("cartCreate{cart{id}}"));
            mutate(create, (success, results) -> {
                if (!success) {
                    callback.onResult(false, results);
                    return;
                }
                GraphQlBuilder.Response cart = (GraphQlBuilder.Response) ((GraphQlBuilder.Response) ((g_2<?>) results[0]).b.get("cartCreate")).get("cart");
                BelritoApplication.instance.preferences.edit().putString("cartId", (String) cart.get("id")).apply();
                addToCart(lines, callback);
            });
            return;
        }
        GraphQlBuilder.GraphQlArgs selection = answer -> answer.buffer.append("cart{id,totalQuantity},userErrors{field,message}");
        mutate(GraphQlBuilder.mutation(CommonFunctions.getQueryContext(), new app.listener.MultiCallback(lines, selection)), callback);
    }

    static void mutate(GraphQlBuilder.GraphQlWriter mutation, ResultCallback callback) {
        ((shopclient.RealMutationCall) BelritoApplication.instance.getGraphClient().mutateGraph(mutation))
                .enqueue(new GraphCallbackHandler(mutation, callback, 0));
    }

    /** Sends the kept discount codes with the cart (C12 writes it). */
    public static void applyDiscountCode(android.content.Context context, com.belrito.base.activity.DiscountResultHandler handler) {
    }
}
