// Stand-in for GraphClient of Shopify's buy3 Storefront SDK (not served): posts the query text to
// the Storefront endpoint and parses the answer.
package graphql;

import com.google.gson.JsonParser;
import com.shopify.graphql.support.TopLevelResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import queries.QueryCall;
import querycalls.RealQueryCall;
import shop.MutationCall;
import shopclient.RealMutationCall;

/** The client of one store's Storefront API: its endpoint and access token. */
public final class GraphClient {
    private final String url;
    private final String accessToken;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Takes the endpoint URL and token directly; the buy3 SDK builds its client through
     * GraphClient.builder with a shop domain and access token.
     */
    public GraphClient(String url, String accessToken) {
        this.url = url;
        this.accessToken = accessToken;
    }

    public QueryCall queryGraph(GraphQlBuilder.CartBuilder query) {
        return new RealQueryCall(this, query.toString());
    }

    public MutationCall mutateGraph(GraphQlBuilder.GraphQlWriter mutation) {
        return new RealMutationCall(this, mutation.toString());
    }

    /** Sends the document on a background thread and gives the callback the outcome there. */
    public void send(String document, Function1<? super GraphCallResult<GraphQlBuilder.QueryRoot>, Unit> callback) {
        executor.execute(() -> {
            GraphCallResult<GraphQlBuilder.QueryRoot> result;
            try {
                TopLevelResponse answer = new TopLevelResponse(JsonParser.parseString(post(document)).getAsJsonObject());
                GraphQlBuilder.QueryRoot data = answer.getData() == null ? null : new GraphQlBuilder.QueryRoot(answer.getData());
                result = new GraphCallResult.Success<>(new GraphResponse<>(answer.getErrors(), data));
            } catch (Exception e) {
                result = new GraphCallResult.Failure<>(e);
            }
            callback.invoke(result);
        });
    }

    private String post(String document) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/graphql");
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("X-Shopify-Storefront-Access-Token", accessToken);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(document.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(body);
            }
            // Any status but 200 becomes an IOException inside a Failure; the buy3 SDK reports it
            // as a GraphError.HttpError.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + ": " + body.toString(StandardCharsets.UTF_8));
            }
            return body.toString(StandardCharsets.UTF_8);
        }
    }
}
