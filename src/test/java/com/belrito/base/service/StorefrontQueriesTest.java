/*
 * Sends the app's storefront GraphQL queries and mutations to the local Storefront server and
 * checks the shape of the responses. The run helper goes through the same GraphQueryCallback path
 * the app uses. It blocks on a latch and packs a failure as {null, messages}, so data() can treat
 * a null first slot as a failed query. The at() helper walks a response by key path. The last test
 * checks OrderQueryHelper.KIND_ONE as a request filter for a Volley queue that never sends
 * anything.
 */
package com.belrito.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.dispatch.CheckoutQueryBuilder;
import app.shop.support.OrderQueryHelper;
import app.shop.support.ProductsQueryCallback;
import app.ui.BlogNodeWriter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.belrito.BelritoApplication;
import com.belrito.base.model.SortKey;
import com.belrito.base.util.CommonFunctions;
import graphql.GraphQlBuilder;
import graphql.GraphQlBuilder.Response;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import querycalls.RealQueryCall;
import shopclient.RealMutationCall;
import graphql.GraphResponse;

@RunWith(RobolectricTestRunner.class)
public class StorefrontQueriesTest {

    @Before
    public void startStore() {
        server.Storefront.start();
    }

    /** Sends the query as the app does and returns what its GraphQueryCallback hands on. */
    static Object[] run(GraphQlBuilder.CartBuilder query) throws InterruptedException {
        // Lambdas can only write to effectively final variables, so the result array goes into a
        // one-element holder.
        Object[][] got = new Object[1][];
        CountDownLatch done = new CountDownLatch(1);
        ResultCallback callback = (success, results) -> {
            // On failure the results become the second slot, so for messages m the method returns
            // {null, m}.
            got[0] = success ? results : new Object[] {null, results};
            done.countDown();
        };
        ((RealQueryCall) BelritoApplication.instance.getGraphClient().queryGraph(query))
                .enqueue(new GraphQueryCallback(query, callback));
        // The wait has a ten-second bound, so a missing callback fails the test instead of hanging
        // it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return got[0];
    }

    static Response data(GraphQlBuilder.CartBuilder query) throws InterruptedException {
        Object[] results = run(query);
        // On failure the message prints every result and the query text.
        assertNotNull("query failed: " + java.util.Arrays.deepToString(results) + "\n" + query, results[0]);
        return ((GraphResponse<?>) results[0]).data;
    }

    static Response mutate(String fields) throws InterruptedException {
        // The raw mutation fields are appended to the writer's buffer inside the same in-context
        // wrapper the queries use.
        GraphQlBuilder.GraphQlWriter mutation = GraphQlBuilder.mutation(CommonFunctions.getQueryContext(), writer -> writer.buffer.append(fields));
        Response[] got = new Response[1];
        CountDownLatch done = new CountDownLatch(1);
        ((RealMutationCall) BelritoApplication.instance.getGraphClient().mutateGraph(mutation)).enqueue(result -> {
            // Only a success result can be cast; any other result throws before countDown, and the
            // wait below then fails after ten seconds.
            got[0] = ((graphql.GraphCallResult.Success<GraphQlBuilder.QueryRoot>) result).response.data;
            done.countDown();
            // The callback is a Kotlin function, so it must return Unit.
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return got[0];
    }

    static Object at(Response object, String... path) {
        Object value = object;
        for (String key : path) {
            // Digit-only keys index lists and all other keys read response fields, so at(products,
            // "edges", "0", "node", "title") gives products.edges[0].node.title.
            value = key.matches("\\d+") ? ((List<?>) value).get(Integer.parseInt(key)) : ((Response) value).get(key);
        }
        return value;
    }

    static GraphQlBuilder.CartBuilder query(GraphQlBuilder.CartAppender definition) {
        return GraphQlBuilder.query(CommonFunctions.getQueryContext(), definition);
    }

    @Test
    public void productPagesComeSortedWithVariantFieldsAndCursors() throws Exception {
        SortKey byTitle = new SortKey(GraphQlBuilder.SortOrder.TITLE, false);
        GraphQlBuilder.CartBuilder firstPage = query(new ProductsQueryCallback(byTitle, null, 1));
        // Every query built by query() starts with the @inContext country directive.
        assertTrue(firstPage.toString().startsWith("query @inContext(country:"));
        Response products = (Response) data(firstPage).get("products");
        List<?> edges = (List<?>) products.get("edges");
        // A page holds at least two edges and no more than the app's default page size.
        assertTrue(edges.size() > 1 && edges.size() <= CommonFunctions.getDefaultFirst());
        assertNotNull(at(products, "pageInfo", "hasNextPage"));
        String first = (String) at(products, "edges", "0", "node", "title");
        String second = (String) at(products, "edges", "1", "node", "title");
        // Titles come sorted in locale order, so the first compares at or below the second.
        assertTrue(java.text.Collator.getInstance().compare(first, second) <= 0);
        assertNotNull(at(products, "edges", "0", "node", "variants", "nodes", "0", "price", "amount"));
        assertNotNull(at(products, "edges", "0", "node", "variants", "nodes", "0", "sku"));

        // The cursor of the first edge is passed to the next query, whose first title must be the
        // second title of this page.
        String cursor = (String) at(products, "edges", "0", "cursor");
        Response next = (Response) data(query(new ProductsQueryCallback(byTitle, cursor, 1))).get("products");
        assertEquals(second, at(next, "edges", "0", "node", "title"));
    }

    @Test
    public void theCartComesBackWithItsLinesAndCost() throws Exception {
        // The first product's first variant is used as the line item.
        String variantId = (String) at((Response) data(query(new ProductsQueryCallback(new SortKey(null, null), null, 1))).get("products"),
                "edges", "0", "node", "variants", "nodes", "0", "id");
        // The cart is created with a quantity of 2.
        Response created = mutate("cartCreate(input:{lines:[{merchandiseId:\"" + variantId + "\",quantity:2}]}){cart{id}}");
        String cartId = (String) at(created, "cartCreate", "cart", "id");

        GraphQlBuilder.CartBuilder cartQuery = query(root -> root.cart(cartId, CheckoutQueryBuilder.TYPE_2));
        Response cart = (Response) data(cartQuery).get("cart");
        assertEquals(2, ((Number) at(cart, "lines", "nodes", "0", "quantity")).intValue());
        assertEquals(variantId, at(cart, "lines", "nodes", "0", "merchandise", "id"));
        double price = Double.parseDouble((String) at(cart, "lines", "nodes", "0", "merchandise", "price", "amount"));
        // The total must equal twice the unit price; for example, 150.00 gives 300.00, allowing a
        // difference of 0.001.
        assertEquals(2 * price, Double.parseDouble((String) at(cart, "cost", "totalAmount", "amount")), 0.001);
        assertNotNull(at(cart, "checkoutUrl"));
    }

    @Test
    public void theCustomersOrdersComeBackWithTheirLinesAndDiscounts() throws Exception {
        // A customer token comes first, because the customer query needs it.
        Response token = mutate("customerAccessTokenCreate(input:{email:\"test@example.com\",password:\"secret1\"})"
                + "{customerAccessToken{accessToken}}");
        String accessToken = (String) at(token, "customerAccessTokenCreate", "customerAccessToken", "accessToken");
        Response customer = (Response) data(query(root -> root.customer(accessToken, OrderQueryHelper.KIND_ONE))).get("customer");
        List<?> orders = (List<?>) at(customer, "orders", "edges");
        assertFalse(orders.isEmpty());
        assertNotNull(at(customer, "orders", "edges", "0", "node", "name"));
        assertNotNull(at(customer, "orders", "edges", "0", "node", "lineItems", "edges", "0", "node", "title"));
        // __typename is read instead of other address fields.
        assertNotNull(at(customer, "orders", "edges", "0", "node", "shippingAddress", "__typename"));
    }

    @Test
    public void aBlogNodeComesBackWithItsArticles() throws Exception {
        Response blog = (Response) data(query(new BlogNodeWriter("gid://shopify/Blog/1", null))).get("node");
        assertNotNull(blog.get("title"));
        assertFalse(((List<?>) at(blog, "articles", "edges")).isEmpty());
        assertNotNull(at(blog, "articles", "edges", "0", "node", "title"));
    }

    @Test
    public void failuresReachTheCallbackAsMessages() throws Exception {
        // An unknown field fails the query: the success slot is null, and the first message names
        // the field.
        Object[] unknownField = run(query(root -> root.field("noSuchField")));
        assertEquals(null, unknownField[0]);
        assertTrue(((Object[]) unknownField[1])[0].toString().contains("noSuchField"));

        Object[] refused = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        // A client built with a wrong token must have its failure reach the callback as a message
        // containing 401.
        new graphql.GraphClient(BelritoApplication.instance.getString(com.belrito.R.string.storefront_url), "wrong-token")
                .send("query{shop{name}}", new GraphQueryCallback(null, (success, results) -> {
                    refused[0] = success ? null : results[0];
                    done.countDown();
                }));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(String.valueOf(refused[0]).contains("401"));
    }

    @Test
    public void theOrderHelperFilterCancelsEveryPendingRequest() {
        // The queue is never started, so the network lambda must never run; the requests only wait
        // in the queue.
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            throw new AssertionError("not started");
        });
        Request<String> first = new StringRequest("http://127.0.0.1/a", response -> { }, error -> { });
        Request<String> second = new StringRequest("http://127.0.0.1/b", response -> { }, error -> { });
        queue.add(first);
        queue.add(second);
        // KIND_ONE is used as the cancel filter and must match both requests.
        queue.cancelAll(OrderQueryHelper.KIND_ONE);
        assertTrue(first.isCanceled() && second.isCanceled());
    }
}
