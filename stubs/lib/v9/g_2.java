// Stand-in for GraphResponse of Shopify's buy3 Storefront SDK (not served).
package v9;

import com.shopify.graphql.support.Error;

import java.util.List;

/** A GraphQL answer: its errors ({@link #a}) and its data ({@link #b}). */
public final class g_2<T extends graphql.GraphQlBuilder.Response> {
    public final List<Error> a;
    public final T b;

    public g_2(List<Error> errors, T data) {
        this.a = errors;
        this.b = data;
    }
}
