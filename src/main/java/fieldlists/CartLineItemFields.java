package fieldlists;

import com.belrito.base.service.ProductAppender;

import graphql.GraphQlBuilder;

/**
 * The fields of a product fetched by its id (the products of the cart's lines, recommendations):
 * the same as a product of a list.
 */
public final class CartLineItemFields {
    /**
     * Writes an inline fragment on Product, then the same fields as a product of a list.
     */
    public static final GraphQlBuilder.NodeQueryDefinition FIELDS = node -> {
        node.onType("Product");
        new ProductAppender().appendProduct(new GraphQlBuilder.ProductBuilder(node.buffer));
        // Closes the selection that onType opened; without it the braces would not balance.
        node.buffer.append('}');
    };
}
