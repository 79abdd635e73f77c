// Stand-in for GraphResponse of Shopify's buy3 Storefront SDK (not served).
package graphql;

import com.shopify.graphql.support.Error;

import java.util.List;

/** A GraphQL answer: its errors and its data. */
public final class GraphResponse<T extends GraphQlBuilder.Response> {
    public final List<Error> errors;
    public final T data;

    public GraphResponse(List<Error> errors, T data) {
        this.errors = errors;
        this.data = data;
    }
}
