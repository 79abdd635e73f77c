package fragments;

import graphql.GraphQlBuilder;

/**
 * The fields of a new cart that the app keeps: its id, its web checkout address and its count.
 */
public final class CartFieldsDefinition {
    /**
     * The class holds no state, so one shared instance serves every query.
     */
    public static final CartFieldsDefinition INSTANCE = new CartFieldsDefinition();

    /**
     * Only these three fields come back, so any other cart value the app reads needs a field here.
     */
    public void define(GraphQlBuilder.CartQuery cart) {
        cart.field("id");
        cart.field("checkoutUrl");
        cart.field("totalQuantity");
    }
}
