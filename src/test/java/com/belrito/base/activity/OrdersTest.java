/*
 * Robolectric tests of the signed-in customer's order list, order detail, reorder and tracking
 * screens. orderList syncs the kept user into Realm, opens Siparişlerim from the side menu and
 * returns the order RecyclerView, so each test signs in first. Tests make loads fail by changing
 * the kept auth token, an order's variant id or the app's GraphQL client. They then check the
 * error dialogs, retries, cart contents and the loading view.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.theme5.activity.ProductDetailTest;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import device.Device;
import graphql.GraphQlBuilder.Response;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.belrito.R;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    final Device device = new Device();

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        assertTrue(device.startApp() instanceof Theme5MainActivity);
    }

    /** The menu's order row, for the kept customer. */
    RecyclerView orderList() throws Exception {
        // Syncing first means the list loads with whatever auth token the customer holds at that
        // moment.
        com.belrito.base.util.AccountUtils.syncUser(io.realm.Realm.getDefaultInstance());
        device.command("tap menuIv");
        device.command("wait 500");
        device.command("tap \"Siparişlerim\"");
        device.command("wait");
        return device.top().findViewById(R.id.orderRecycler);
    }

    @Test
    public void theOrderListShowsTheStoresOrdersNewestFirstAndAFailedLoadIsTriedAgain() throws Exception {
        ShippingFormTest.signIn();
        // An expired token makes the first load fail with the generic error dialog; signing in
        // again before try again lets the retry succeed.
        io.realm.Realm.getDefaultInstance().executeTransaction(realm -> com.belrito.base.util.AccountUtils.getCustomer(realm).authToken = "expired");
        RecyclerView list = orderList();
        assertEquals("An error has occurred. Please try again.", AccountTest.dialogMessage());
        ShippingFormTest.signIn();
        device.command("dialog tap \"try again\"");
        device.command("wait 600");
        device.command("wait");
        OrderShopifyAdapter adapter = (OrderShopifyAdapter) list.getAdapter();
        // Orders come newest first, #1002 before #1001, going by each order's name field.
        assertEquals(List.of("#1002", "#1001"), adapter.orders.stream().map(order -> order.get("name")).toList());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, adapter.loadingView.getVisibility());
    }

    @Test
    public void anOrderOpensItsDetailWhoseLineOpensItsProductAndWhoseTrackingPageOpens() throws Exception {
        ShippingFormTest.signIn();
        // The second child row is order #1001; clicking it opens that order's detail.
        Device.click(orderList().getChildAt(1));
        device.command("wait 100");
        CommonOrderDetailActivity detail = (CommonOrderDetailActivity) device.top();
        assertEquals("#1001", detail.order.get("name"));
        device.command("tap lineText");
        device.command("wait");
        assertEquals("Keten Gömlek", ((Theme5ProductDetailActivity) device.top()).product.getTitle());
        device.command("back");
        device.command("tap trackButton");
        // The track button opens the tracking page for the order's tracking number.
        assertEquals("http://127.0.0.1:8765/track/YK123456789", ((CommonOrderTrackInfoActivity) device.top()).webView.getUrl());
        device.command("back");
        device.command("tap backButton");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void reorderPutsTheLinesIntoTheCartOrShowsTheStoresRefusalAndTrackOrderOpensTheTrackingPageThatCloses() throws Exception {
        ShippingFormTest.signIn();
        RecyclerView list = orderList();
        OrderShopifyAdapter adapter = (OrderShopifyAdapter) list.getAdapter();
        // #1002's only variant is gone from the store since the list came.
        Response line = (Response) ((List<?>) ((Response) adapter.orders.get(0).get("lineItems")).get("edges")).get(0);
        ((Response) ((Response) line.get("node")).get("variant")).responseData.put("id", "gid://shopify/ProductVariant/999");
        // The tapped reorderButton is the first row's, #1002; the store's refusal is shown word
        // for word, and after ok the basket opens anyway.
        device.command("tap reorderButton");
        device.command("wait");
        assertEquals("The merchandise with id gid://shopify/ProductVariant/999 does not exist.", AccountTest.dialogMessage());
        device.command("dialog tap ok");
        device.command("wait 600");
        assertTrue(device.top() instanceof CommonBasketActivity);
        device.command("back");
        // Reordering #1001 adds its two lines; the cart lines are sorted so the check does not
        // depend on their order.
        Device.click(list.getChildAt(1).findViewById(R.id.reorderButton));
        device.command("wait 100");
        device.command("wait");
        assertTrue(device.top() instanceof CommonBasketActivity);
        assertEquals(List.of("Küçük x1", "M x2"), ProductDetailTest.cartLines().stream().sorted().toList());
        device.command("back");
        device.command("tap trackButton");
        CommonOrderTrackInfoActivity tracking = (CommonOrderTrackInfoActivity) device.top();
        assertEquals("http://127.0.0.1:8765/track/YK123456789", tracking.webView.getUrl());
        device.command("tap closeButton");
        assertTrue(tracking.isFinishing());
        // A product fetch that fails, as with no network, ends the wait.
        org.robolectric.util.ReflectionHelpers.setField(com.belrito.BelritoApplication.instance, "graphClient", new graphql.GraphClient(server.Storefront.URL, "refused"));
        // With the graph client replaced just above, this reorder's product fetch fails, and the
        // adapter's loading view must be hidden once the wait ends.
        device.command("tap reorderButton");
        device.command("wait");
        assertEquals(View.GONE, adapter.loadingView.getVisibility());
    }
}
