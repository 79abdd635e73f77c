package com.belrito.base.service;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.AllCollectionFragment;
import com.belrito.base.util.BooleanCallback;
import com.belrito.base.util.CommonFunctions;

import java.util.List;

import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;
import querycalls.RealQueryCall;
import v9.g_2;

/**
 * Loads the store's lists page by page.
 */
public final class ListRequestService {

    /**
     * Loads the collections after the fragment's cursor into its collectionItems and moves its
     * cursor on; the callback learns whether the page came.
     */
    public static void loadCollections(AllCollectionFragment fragment, BooleanCallback callback) {
        fragment.hasNextPage = false;
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> {
            root.field("collections");
            root.buffer.append("(first:").append(CommonFunctions.getDefaultFirst());
            if (fragment.cursor != null) {
                root.buffer.append(",after:");
                GraphQlUtil.appendQuotedString(root.buffer, fragment.cursor);
            }
            root.buffer.append("){pageInfo{hasNextPage},edges{cursor,node{id,title,handle,image{url}}}}");
        });
        ((RealQueryCall) BelritoApplication.instance.getGraphClient().queryGraph(query)).enqueue(new GraphQueryCallback(query, (success, results) -> {
            if (success) {
                GraphQlBuilder.Response collections = (GraphQlBuilder.Response) ((g_2<?>) results[0]).b.get("collections");
                for (Object edge : (List<?>) collections.get("edges")) {
                    fragment.collectionItems.add(((GraphQlBuilder.Response) edge).get("node"));
                    fragment.cursor = (String) ((GraphQlBuilder.Response) edge).get("cursor");
                }
                fragment.hasNextPage = (Boolean) ((GraphQlBuilder.Response) collections.get("pageInfo")).get("hasNextPage");
            }
            callback.onComplete(success);
        }));
    }
}
