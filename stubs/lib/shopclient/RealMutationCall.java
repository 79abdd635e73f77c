// Stand-in for RealMutationGraphCall of Shopify's buy3 Storefront SDK (not served).
package shopclient;

import graphql.GraphClient;
import graphql.GraphQlBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.MutationCall;
import graphql.GraphCallResult;

/** A mutation that its client sends when enqueued. */
public final class RealMutationCall implements MutationCall {
    private final GraphClient client;
    private final String document;

    public RealMutationCall(GraphClient client, String document) {
        this.client = client;
        this.document = document;
    }

    public void enqueue(Function1<? super GraphCallResult<GraphQlBuilder.QueryRoot>, Unit> callback) {
        client.send(document, callback);
    }
}
