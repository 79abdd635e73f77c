/*
 * Robolectric tests of product customisation, run with the ProductServices server started
 * alongside the REST and Storefront servers. product opens a detail screen by title. customizer
 * goes from the bag's detail screen through its Siyah variant to the customiser page, whose links
 * the web commands then click by text. The tests check the customiser's price line, switching
 * variants, saving a design into the cart, a failed upload and a link back to a product.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import device.Device;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.belrito.R;

@RunWith(RobolectricTestRunner.class)
public class CustomizeProductTest {
    final Device device = new Device();

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        server.ProductServices.start();
        assertTrue(device.startApp() instanceof Theme5MainActivity);
    }

    Theme5ProductDetailActivity product(String title) throws Exception {
        return com.belrito.theme5.activity.ProductDetailTest.open(device, title);
    }

    /** The customiser of the bag, from its black variant, with its page loaded. */
    CustomizeProductDetailActivity customizer() throws Exception {
        product("Deri Çanta");
        // The variant buttons appear only after the product loads, so the decor view is polled for
        // the Siyah text before it is tapped.
        assertTrue(device.until(() -> Device.find(device.top().getWindow().getDecorView(), "\"Siyah\"") != null));
        device.command("tap \"Siyah\"");
        device.command("tap customizeLy");
        CustomizeProductDetailActivity screen = (CustomizeProductDetailActivity) device.top();
        device.command("wait 300");
        return screen;
    }

    @Test
    public void theTaggedProductIsCustomisedInThePageAndItsDesignGoesToTheCart() throws Exception {
        // Only the tagged bag shows customizeLy; the shirt hides it.
        assertEquals(View.GONE, product("Keten Gömlek").findViewById(R.id.customizeLy).getVisibility());
        Theme5ProductDetailActivity bag = product("Deri Çanta");
        assertEquals(View.VISIBLE, bag.findViewById(R.id.customizeLy).getVisibility());
        // Without a chosen variant the button leads to the selector.
        device.command("tap customizeLy");
        assertEquals(bag, device.top());
        device.command("back");
        CustomizeProductDetailActivity screen = customizer();
        // The price line joins the variant title, the price and the currency with a middle dot.
        assertEquals("Siyah · 1299.0 TRY", ((TextView) screen.findViewById(R.id.salePrice)).getText().toString());
        device.command("web webView \"Taba\"");
        assertEquals("Taba", screen.variant.title);
        // Saving the design must open the basket and finish the customiser.
        device.command("web webView \"Save design\"");
        assertTrue(device.until(() -> device.top() instanceof CommonBasketActivity));
        assertTrue(screen.isFinishing());
        // The cart is read back from the Storefront server with a GraphQL query on the app's cart
        // id; its first line must be the Taba variant and carry the design id among its
        // attributes.
        Map<?, ?> line = (Map<?, ?>) ((List<?>) ((Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) server.Storefront.execute("{cart(id:\"" + CommonFunctions.getCartId()
                + "\"){lines(first:9){nodes{quantity,attributes{key,value},merchandise{... on ProductVariant{title}}}}}}").get("data")).get("cart")).get("lines")).get("nodes")).get(0);
        assertEquals("Taba", ((Map<?, ?>) line.get("merchandise")).get("title"));
        assertTrue(line.get("attributes").toString().contains("value=" + screen.designId));
    }

    @Test
    public void quickAddsCustomizeOpensTheCustomiserOfThatProduct() throws Exception {
        // Sorting collection 2 by falling price puts the 1299.0 TRY bag ahead of cheaper items, so
        // the quick add that is tapped belongs to the bag.
        device.launch(new android.content.Intent(com.belrito.BelritoApplication.instance, CommonCategoryActivity.class).putExtra("categoryId", "gid://shopify/Collection/2"));
        device.command("wait");
        device.command("tap sortButton");
        device.command("dialog tap \"Fiyat: azalan\"");
        device.command("wait");
        device.command("tap quickAddButton");
        // The quick-add dialog fills its variants after a load, so the dialog's decor view is
        // polled for Siyah.
        assertTrue(device.until(() -> Device.dialog() != null && Device.find(Device.dialog().getWindow().getDecorView(), "\"Siyah\"") != null));
        device.command("dialog tap \"Siyah\"");
        device.command("dialog tap customizeTv");
        assertEquals("Siyah · 1299.0 TRY", ((TextView) device.top().findViewById(R.id.salePrice)).getText().toString());
    }

    @Test
    public void aFailedUploadSaysSoAndTheDesignCanBeSavedAgain() throws Exception {
        CustomizeProductDetailActivity screen = customizer();
        // With ProductServices stopped the upload fails: an error dialog other than the progress
        // dialog must appear, and after ok the progress dialog is gone, so a second save succeeds
        // once the server is back.
        server.ProductServices.stop();
        device.command("web webView \"Save design\"");
        assertTrue(device.until(() -> Device.dialog() != null && Device.dialog() != screen.progressDialog));
        device.command("dialog tap ok");
        assertTrue(device.until(() -> !screen.progressDialog.isShowing()));
        server.ProductServices.start();
        device.command("web webView \"Save design\"");
        assertTrue(device.until(() -> device.top() instanceof CommonBasketActivity));
    }

    @Test
    public void thePageOpensTheProductItAsksFor() throws Exception {
        customizer();
        // The page asks for product 4, whose id arrives as the productId extra of the opened
        // detail screen.
        device.command("web webView \"See the product\"");
        assertTrue(device.until(() -> device.top() instanceof Theme5ProductDetailActivity));
        assertEquals("gid://shopify/Product/4", device.top().getIntent().getStringExtra("productId"));
    }
}
