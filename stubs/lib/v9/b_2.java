// Stand-in for GraphCallResult of Shopify's buy3 Storefront SDK (not served).
package v9;

/** The outcome of a GraphQL call: {@link b_3} with the response, or {@link a_3} with the error. */
public abstract class b_2<T extends graphql.GraphQlBuilder.Response> {

    public static final class b_3<T extends graphql.GraphQlBuilder.Response> extends b_2<T> {
        public final g_2<T> a;

        public b_3(g_2<T> response) {
            this.a = response;
        }
    }

    public static final class a_3<T extends graphql.GraphQlBuilder.Response> extends b_2<T> {
        public final Exception a;

        public a_3(Exception error) {
            this.a = error;
        }
    }
}
