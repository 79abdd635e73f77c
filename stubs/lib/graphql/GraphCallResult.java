// Stand-in for GraphCallResult of Shopify's buy3 Storefront SDK (not served).
package graphql;

/** The outcome of a GraphQL call: {@link Success} with the response, or {@link Failure} with the error. */
public abstract class GraphCallResult<T extends GraphQlBuilder.Response> {

    public static final class Success<T extends GraphQlBuilder.Response> extends GraphCallResult<T> {
        public final GraphResponse<T> response;

        public Success(GraphResponse<T> response) {
            this.response = response;
        }
    }

    public static final class Failure<T extends GraphQlBuilder.Response> extends GraphCallResult<T> {
        public final Exception error;

        public Failure(Exception error) {
            this.error = error;
        }
    }
}
