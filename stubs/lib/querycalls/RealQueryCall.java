// Stand-in for RealQueryGraphCall of Shopify's buy3 Storefront SDK (not served).
package querycalls;

import graphql.GraphClient;
import graphql.GraphQlBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import queries.QueryCall;
import graphql.GraphCallResult;

/** A query that its client sends when enqueued. */
public final class RealQueryCall implements QueryCall {
    private final GraphClient client;
    private final String document;

    public RealQueryCall(GraphClient client, String document) {
        this.client = client;
        this.document = document;
    }

    public void enqueue(Function1<? super GraphCallResult<GraphQlBuilder.QueryRoot>, Unit> callback) {
        client.send(document, callback);
    }
}
