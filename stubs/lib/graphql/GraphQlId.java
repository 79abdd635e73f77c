// Stand-in for the ID type of Shopify's buy3 Storefront SDK (not served).
package graphql;

import com.shopify.graphql.support.ID;

/** A Storefront global id such as gid://shopify/Product/1. */
public class GraphQlId extends ID {
    public final String value;

    public GraphQlId(String value) {
        super(value);
        this.value = value;
    }
}
