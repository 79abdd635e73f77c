/*
 * Tests the basket screen over the main screen: quantity buttons and typed amounts, removing a
 * line, opening a line's product, returning to a changed cart, store errors, and offered products.
 * basket(device, quantity) is shared with other test classes. It adds the shirt variant through
 * ServiceCalls and waits for the add to succeed. It then opens the basket and waits until it is
 * neither loading nor updating. cartLines gives the cart lines as strings such as "L x3".
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.belrito.BelritoApplication;
import com.belrito.base.model.ProductModel;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import device.Device;
import graphql.GraphQlBuilder;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.belrito.R;

@RunWith(RobolectricTestRunner.class)
public class BasketTest {
    final Device device = new Device();

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        assertTrue(device.startApp() instanceof Theme5MainActivity);
    }

    CommonBasketActivity basket() throws Exception {
        return basket(device, 2);
    }

    /** The basket, opened over the main screen, on a cart with this many of the shirt in L (649.5 each). */
    public static CommonBasketActivity basket(Device device, int quantity) throws Exception {
        ArrayList<GraphQlBuilder.GraphQlLine> lines = new ArrayList<>();
        lines.add(new GraphQlBuilder.GraphQlLine("gid://shopify/ProductVariant/12", quantity, null));
        // A one-element array lets the lambda set the flag; a failed add leaves it false, so until
        // returns false and the assertion fails.
        boolean[] added = {false};
        ServiceCalls.addToCart(lines, (success, results) -> added[0] = success);
        assertTrue(device.until(() -> added[0]));
        CommonBasketActivity screen = (CommonBasketActivity) device.launch(new Intent(BelritoApplication.instance, CommonBasketActivity.class));
        // The 200 ms wait lets the screen start loading before the loop checks that both loading
        // and adapter updating are over.
        device.command("wait 200");
        assertTrue(device.until(() -> screen.progressLayout.getVisibility() != android.view.View.VISIBLE && !screen.adapter.updating));
        return screen;
    }

    /**
     * Reads the view with this id on whatever screen is on top, which is not always the basket.
     */
    String text(int id) {
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }

    static List<String> cartLines() {
        return com.belrito.theme5.activity.ProductDetailTest.cartLines();
    }

    void settle(CommonBasketActivity screen) throws Exception {
        assertTrue(device.until(() -> screen.progressLayout.getVisibility() != android.view.View.VISIBLE));
    }

    @Test
    public void theLinesQuantityChangesByButtonsAndTypedAmountAndTheTotalsFollow() throws Exception {
        CommonBasketActivity screen = basket();
        // Two shirts make one line, so the title counts lines rather than items; the total is 2 ×
        // 649.5 = 1299.0.
        assertEquals("Basket (1)", text(R.id.basketTitle));
        assertEquals("Keten Gömlek", text(R.id.productTitle));
        assertEquals("Total: 1299.0 TRY", text(R.id.totalText));
        device.command("tap plus");
        settle(screen);
        assertEquals(List.of("L x3"), cartLines());
        // One tap on plus takes the line to 3 and the total to 3 × 649.5 = 1948.5.
        assertEquals("Total: 1948.5 TRY", text(R.id.totalText));
        device.command("tap minus");
        settle(screen);
        device.command("tap minus");
        settle(screen);
        device.command("tap minus");
        // Three taps on minus go 3 → 2 → 1 → 1: the button never takes the line below 1.
        assertEquals(List.of("L x1"), cartLines());
        assertEquals("1", text(R.id.amount));
        // A typed amount replaces the quantity; an empty field changes nothing; 0 takes the line out.
        device.command("tap amount");
        device.command("dialog type dialogEt 5");
        device.command("dialog tap dialogApplyBtn");
        settle(screen);
        assertEquals(List.of("L x5"), cartLines());
        device.command("tap amount");
        device.command("dialog tap dialogApplyBtn");
        assertEquals(List.of("L x5"), cartLines());
        device.command("tap amount");
        device.command("dialog type dialogEt 0");
        device.command("dialog tap dialogApplyBtn");
        settle(screen);
        assertEquals(List.of(), cartLines());
        assertEquals("Basket (0)", text(R.id.basketTitle));
        // The header's back button leaves the basket.
        device.command("tap basketBackButton");
        assertTrue(device.top() instanceof Theme5MainActivity);
    }

    @Test
    public void aLineIsTakenOutWithItsButton() throws Exception {
        CommonBasketActivity screen = basket();
        device.command("tap lineRemoveButton");
        settle(screen);
        assertEquals(List.of(), cartLines());
        assertEquals("Basket (0)", text(R.id.basketTitle));
    }

    @Test
    public void aLineOpensItsProductFetchedWhenItIsNotStored() throws Exception {
        basket();
        // Deleting the stored product makes tapping the line fetch it before the detail screen
        // opens.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.where(ProductModel.class).equalTo("id", "gid://shopify/Product/1").findAll().deleteAllFromRealm());
        device.command("tap productTitle");
        assertTrue(device.until(() -> device.top() instanceof Theme5ProductDetailActivity));
        assertEquals("gid://shopify/Product/1", device.top().getIntent().getStringExtra("productId"));
    }

    @Test
    public void aBasketReturnedToShowsTheCartAsItIs() throws Exception {
        CommonBasketActivity screen = basket();
        device.command("tap productTitle");
        // The detail screen opened from the line shows its size options; choosing M and adding
        // puts a second line in the cart.
        assertTrue(device.until(() -> Device.find(device.top().getWindow().getDecorView(), "\"M\"") != null));
        device.command("tap \"M\"");
        device.command("tap addtoCart");
        assertTrue(device.until(() -> cartLines().size() == 2));
        device.command("back");
        assertTrue(device.until(() -> screen.adapter.lines.size() == 2));
        // The M line adds another 649.5, so 1299.0 + 649.5 = 1948.5, shown once the basket has
        // reloaded both lines on return.
        assertEquals("Total: 1948.5 TRY", text(R.id.totalText));
    }

    @Test
    public void aLineOpensItsProductWithItsVariantsAfterAListHoldingItWasRead() throws Exception {
        CommonBasketActivity screen = basket();
        // Opening the category loads a product list; after coming back, the product opened from
        // the basket line must still offer its M variant.
        device.launch(new Intent(BelritoApplication.instance, CommonCategoryActivity.class).putExtra("categoryId", "gid://shopify/Collection/1"));
        assertTrue(device.until(() -> Device.find(device.top().getWindow().getDecorView(), "\"Örgü Hırka\"") != null));
        device.command("back");
        settle(screen);
        device.command("tap productTitle");
        assertTrue(device.until(() -> Device.find(device.top().getWindow().getDecorView(), "\"M\"") != null));
    }

    @Test
    public void anUpdateErrorShowsTheStoresMessageAndTheBasketIsLoadedAgain() throws Exception {
        CommonBasketActivity screen = basket();
        String lineId = screen.adapter.lines.get(0).getId().value;
        // Removes the line on the server behind the app's back, so the screen's next update refers
        // to a line that is gone.
        server.Storefront.execute("mutation{cartLinesRemove(cartId:\"" + CommonFunctions.getCartId() + "\",lineIds:[\"" + lineId + "\"]){cart{id}}}");
        device.command("tap plus");
        assertTrue(device.until(() -> Device.dialog() != null));
        // The current title serves as the failure message; the basket reloads to the server's
        // empty cart while the error dialog is up.
        assertTrue(text(R.id.basketTitle), device.until(() -> "Basket (0)".equals(text(R.id.basketTitle))));
        assertTrue(Device.find(Device.dialog().getWindow().getDecorView(), "message") != null);
    }

    @Test
    public void anOfferedProductGoesIntoTheBasketOrOpens() throws Exception {
        CommonBasketActivity screen = basket();
        ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.basketList)).scrollToPosition(2);
        // The list was scrolled to position 2 so the offered products' rows get bound and can be
        // found by their names.
        assertTrue(device.until(() -> Device.find(screen.getWindow().getDecorView(), "\"Deri Çanta\"") != null));
        device.command("tap \"Örgü Hırka\"");
        // Choosing See the product opens Product/3 instead of adding it.
        device.command("dialog tap \"See the product\"");
        assertTrue(device.until(() -> device.top() instanceof Theme5ProductDetailActivity));
        assertEquals("gid://shopify/Product/3", device.top().getIntent().getStringExtra("productId"));
        // The offer opens with the product's variants, not only what the offer showed.
        assertTrue(device.until(() -> Device.find(device.top().getWindow().getDecorView(), "\"Gri\"") != null));
        device.command("back");
        device.command("tap \"Deri Çanta\"");
        device.command("dialog tap \"Add to cart\"");
        assertTrue(device.until(() -> screen.adapter.lines.size() == 2));
        // Adding the offer gives a second line, Siyah x1, beside the two shirts.
        assertEquals(List.of("L x2", "Siyah x1"), cartLines());
    }
}
