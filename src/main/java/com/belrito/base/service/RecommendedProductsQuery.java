package com.belrito.base.service;

import graphql.GraphQlBuilder;
import graphql.GraphQlId;
import graphql.GraphQlUtil;

/**
 * The Storefront's recommendations for a product, with the fields that the product screens show, as a suggestion opens its page.
 */
public class RecommendedProductsQuery implements GraphQlBuilder.CartAppender {
    public final GraphQlId productId;

    public RecommendedProductsQuery(GraphQlId productId) {
        this.productId = productId;
    }

    @Override
    public void appendProductsQuery(GraphQlBuilder.CartBuilder root) {
        root.field("productRecommendations");
        root.buffer.append("(productId:");
        // The id's value is written as a quoted string.
        GraphQlUtil.appendQuotedString(root.buffer, productId.value);
        root.buffer.append("){");
        // Asks for the same fields as the product page.
        new ProductAppender().appendDetail(new GraphQlBuilder.ProductBuilder(root.buffer));
        // Closes the selection opened after productId.
        root.buffer.append('}');
    }
}
