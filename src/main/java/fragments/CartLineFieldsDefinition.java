/*
 * Writes the selection for one cart line straight into the query buffer. field() calls write the
 * field names and literal text writes their sub-selections, so each field() must come right before
 * its own brace block.
 */
package fragments;

import graphql.GraphQlBuilder;

/**
 * The selection of each cart line: quantity, costs, attributes, discounts and the variant with
 * its product.
 */
public final class CartLineFieldsDefinition {
    /**
     * define keeps no state of its own, so this one instance serves every line.
     */
    public static final CartLineFieldsDefinition INSTANCE = new CartLineFieldsDefinition();

    public void define(GraphQlBuilder.CartLineQuery line) {
        StringBuilder sb = line.buffer;
        line.field("id");
        line.field("quantity");
        line.field("attributes");
        sb.append("{key,value}");
        line.field("cost");
        sb.append("{totalAmount{amount,currencyCode},subtotalAmount{amount,currencyCode},"
                + "amountPerQuantity{amount,currencyCode},compareAtAmountPerQuantity{amount,currencyCode}}");
        line.field("discountAllocations");
        sb.append("{discountedAmount{amount,currencyCode}}");
        line.field("merchandise");
        sb.append('{');
        // The variant fields are written only under a ProductVariant type condition. The last two
        // braces end that selection and then the merchandise block.
        GraphQlBuilder.MerchandiseQuery merchandise = new GraphQlBuilder.MerchandiseQuery(sb);
        merchandise.onType("ProductVariant");
        sb.append("id,title,sku,availableForSale,quantityAvailable,price{amount,currencyCode},"
                + "compareAtPrice{amount,currencyCode},image{url},selectedOptions{name,value},"
                + "product{id,title,handle,vendor}");
        sb.append("}}");
    }
}
