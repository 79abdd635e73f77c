// Stand-in for the query base of Shopify's buy3 Storefront SDK (not served); built on the served
// com.shopify.graphql.support.Query.
package graphql;

import com.shopify.graphql.support.Query;

/**
 * A selection set being written: each field or inline fragment goes into {@link #buffer},
 * separated by commas.
 */
public abstract class GraphQlUtil<T extends GraphQlUtil<T>> extends Query<T> {
    public final StringBuilder buffer;

    protected GraphQlUtil(StringBuilder buffer) {
        super(buffer);
        this.buffer = buffer;
    }

    public void field(String name) {
        startField(name);
    }

    /** Opens "... on type{"; the caller closes it. */
    public void onType(String type) {
        startInlineFragment(type);
    }

    public void addTypename() {
        startField("__typename");
    }

    /** Writes a string argument value, quoted and escaped. */
    public static void appendValue(StringBuilder buffer, String value) {
        appendQuotedString(buffer, value);
    }
}
