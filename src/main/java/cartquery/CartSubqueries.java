package cartquery;

import graphql.GraphQlBuilder;

/**
 * Selections written inside the cart query.
 */
public final class CartSubqueries {
    public static final CartSubqueries DISCOUNT_ALLOCATIONS = new CartSubqueries();

    /** Each allocation's amount and, by kind, its code or title. */
    public void defineDiscountAllocations(GraphQlBuilder.DiscountAllocationQuery query) {
        StringBuilder sb = query.buffer;
        query.addTypename();
        query.field("discountedAmount");
        // discountedAmount is an object, so its subfields follow it directly.
        sb.append("{amount,currencyCode}");
        // Each onType opens a typed selection that the appended text closes with "}". __typename
        // tells the three kinds apart.
        query.onType("CartCodeDiscountAllocation");
        sb.append("code}");
        query.onType("CartAutomaticDiscountAllocation");
        sb.append("title}");
        query.onType("CartCustomDiscountAllocation");
        sb.append("title}");
    }
}
