/*
 * Drives the product detail screen through a simulated device against three local fake servers
 * (REST API, storefront, product services), which each test starts before the app launches on the
 * theme's main screen. The static open helper walks the user's path: it shows a collection, taps a
 * product card by its title, and returns the detail screen once its recommendations have had time
 * to load. Tests then inspect the screen's views and fields, or query the storefront for the cart
 * through cartLines. Tapping a product from inside a detail screen stacks a new detail screen on
 * top, so tests keep references to earlier screens and compare them with device.top().
 */
package com.belrito.theme5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.PreviewConfigActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.model.Integration;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.CommonFunctions;
import device.Device;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.belrito.R;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * One simulated device per test instance; the instance helpers, open included, act through it.
     */
    final Device device = new Device();

    @Before
    public void startTheApp() throws Exception {
        // The servers start before the app so that its first config and catalogue requests are
        // answered.
        server.RestApi.start();
        server.Storefront.start();
        server.ProductServices.start();
        // Every test assumes this starting screen; a different top activity fails the setup before
        // any test runs.
        assertTrue(device.startApp() instanceof Theme5MainActivity);
    }

    /**
     * Shorthand for the static open on this test's own device.
     */
    Theme5ProductDetailActivity open(String title) throws Exception {
        return open(device, title);
    }

    /** Opens the product from the new season's list, as a user does, and waits for its recommendations. */
    public static Theme5ProductDetailActivity open(Device device, String title) throws Exception {
        // Collection 1 is the list that every title these tests open is picked from.
        device.launch(new Intent(BelritoApplication.instance, CommonCategoryActivity.class).putExtra("categoryId", "gid://shopify/Collection/1"));
        // The title is quoted, as in every text the tests tap, unlike the bare view names.
        assertTrue(device.until(() -> Device.find(device.top().getWindow().getDecorView(), "\"" + title + "\"") != null));
        device.command("tap \"" + title + "\"");
        assertTrue(device.until(() -> device.top() instanceof Theme5ProductDetailActivity));
        Theme5ProductDetailActivity screen = (Theme5ProductDetailActivity) device.top();
        // This wait is not asserted, so open still returns a screen whose recommendations stay
        // empty, as when the theme turns them off in the recommendations test.
        device.until(() -> !screen.getRecommendedProducts().isEmpty());
        return screen;
    }

    /** The lines of the app's cart in the store: variant title and quantity. */
    public static List<String> cartLines() {
        Map<?, ?> cart = (Map<?, ?>) ((Map<?, ?>) server.Storefront.execute("{cart(id:\"" + CommonFunctions.getCartId()
                + "\"){lines(first:9){nodes{quantity,merchandise{... on ProductVariant{title}}}}}}").get("data")).get("cart");
        List<String> lines = new ArrayList<>();
        for (Object line : (List<?>) ((Map<?, ?>) cart.get("lines")).get("nodes")) {
            lines.add(((Map<?, ?>) ((Map<?, ?>) line).get("merchandise")).get("title") + " x" + ((Map<?, ?>) line).get("quantity"));
        }
        return lines;
    }

    /**
     * Sets the flag on each integration in the stored app config whose name matches exactly; with
     * no match the config is left unchanged.
     */
    static void setIntegration(String name, boolean active) {
        for (Integration integration : AccountUtils.getAppConfig(Realm.getDefaultInstance()).integrations) {
            if (name.equals(integration.name)) {
                integration.active = active;
            }
        }
    }

    @Test
    public void aCardOpensItsProductWithTitlePricesImagesDotsSizeChartAndStories() throws Exception {
        Theme5ProductDetailActivity screen = open("Deri Çanta");
        assertEquals("Deri Çanta", ((TextView) screen.findViewById(R.id.product_name)).getText().toString());
        // The sale price is the one charged and the regular price is struck through beside it.
        assertEquals("1299.0 TRY", screen.salePriceTv.getText().toString());
        assertEquals("1349.0 TRY", screen.priceTv.getText().toString());
        assertTrue((screen.priceTv.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The four images of this product each get one page, and the dot indicator is visible.
        assertEquals(4, screen.imagePager.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.pagerIndicator.getVisibility());
        // Kiwi finds the chart of the product's collection; it opens at Kiwi's address.
        assertTrue(device.until(() -> "Beden Tablosu".equals(((TextView) screen.findViewById(R.id.sizeChartTv)).getText().toString())));
        device.command("tap sizeChartLy");
        assertTrue(device.external.startsWith("android.intent.action.VIEW https://app.kiwisizing.com/size?shop="));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tolstoyWebview).getVisibility());
        // The favourite toggle writes to the stored product; product 4 is the one opened by this
        // title.
        device.command("tap favoriteLv");
        assertTrue(AccountUtils.getProduct(Realm.getDefaultInstance(), "gid://shopify/Product/4").isFavorite());
    }

    @Test
    public void suggestedRecentlyViewedAndStoryProductsOpenTheirPages() throws Exception {
        Theme5ProductDetailActivity bag = open("Deri Çanta");
        device.command("tap \"Keten Gömlek\"");
        // The shirt comes from the bag's recommendations, so both detail screens are on the stack
        // and the test waits for the new one.
        assertTrue(device.until(() -> device.top() != bag && device.top() instanceof Theme5ProductDetailActivity));
        Theme5ProductDetailActivity shirt = (Theme5ProductDetailActivity) device.top();
        assertEquals("gid://shopify/Product/1", shirt.productId);
        // By now the bag has been viewed, so its card sits in the shirt screen's recently viewed
        // row.
        Device.act(shirt.findViewById(R.id.recentlyViewedRecycler), "tap", "\"Deri Çanta\"");
        assertTrue(device.until(() -> device.top() != shirt));
        assertEquals("gid://shopify/Product/4", ((Theme5ProductDetailActivity) device.top()).productId);
        // The pause gives the story web view time to load before the web command taps a product
        // inside it.
        device.command("wait 500");
        device.command("web tolstoyWebview \"Keten Gömlek\"");
        assertTrue(device.until(() -> "gid://shopify/Product/1".equals(((Theme5ProductDetailActivity) device.top()).productId)));
    }

    @Test
    public void aChosenVariantTurnsThePagerToItsImage() throws Exception {
        Theme5ProductDetailActivity bag = open("Deri Çanta");
        assertTrue(device.until(() -> Device.find(bag.getWindow().getDecorView(), "\"Taba\"") != null));
        device.command("tap \"Taba\"");
        // This variant's image is third in the pager, so choosing it moves the pager to index 2.
        assertEquals(2, bag.imagePager.getCurrentItem());
    }

    @Test
    public void aChosenVariantShowsItsStockAndUnitPriceAndASoldOutOneShowsSoldOut() throws Exception {
        Theme5ProductDetailActivity dress = open("Çiçekli Yazlık Elbise");
        assertTrue(device.until(() -> Device.find(dress.getWindow().getDecorView(), "\"L\"") != null));
        // Size L is sold out, so both the stock label and the button read "Sold out".
        device.command("tap \"L\"");
        assertEquals("Sold out", dress.variantQuantityTv.getText().toString());
        assertEquals("Sold out", dress.addToCart.getText().toString());
        // Tapping the button anyway only shows a toast, and the cart stays empty.
        device.command("tap addtoCart");
        assertTrue(device.command("wait").contains("toast: The product 'Çiçekli Yazlık Elbise' is already sold out."));
        assertEquals(List.of(), cartLines());
        device.command("tap \"M\"");
        assertEquals("7 in stock", dress.variantQuantityTv.getText().toString());
        assertEquals("Add to cart", dress.addToCart.getText().toString());
        // The product is opened straight by id, skipping the list, because it is not among the
        // titles the collection shows.
        Theme5ProductDetailActivity soap = (Theme5ProductDetailActivity) device.launch(new Intent(BelritoApplication.instance, Theme5ProductDetailActivity.class)
                .putExtra("productId", "gid://shopify/Product/6"));
        assertTrue(device.until(() -> Device.find(soap.getWindow().getDecorView(), "\"250 g\"") != null));
        device.command("tap \"250 g\"");
        // The unit price label shows the chosen variant's price per unit of measure, here per
        // kilogram.
        assertEquals("719.6 TRY / 1 KG", soap.unitPriceTv.getText().toString());
    }

    @Test
    public void addToCartAsksForAVariantThenAddsItInTheChosenQuantityAndTheCartOpensTheBasket() throws Exception {
        Theme5ProductDetailActivity screen = open("Keten Gömlek");
        // The product's rich text follows its description.
        assertTrue(device.until(() -> org.robolectric.Shadows.shadowOf(screen.getWebView()).getLastLoadDataWithBaseURL().data.contains("<h3>Bakım</h3>")));
        // The amount cannot go below 1, so minus at 1 leaves it at 1.
        device.command("tap minus");
        assertEquals("1", screen.amountLabel.getText().toString());
        // No size has been chosen yet, so adding is refused and no cart is created.
        device.command("tap addtoCart");
        assertNull(CommonFunctions.getCartId());
        // Two taps raise the amount from 1 to 3, the quantity of the first line.
        device.command("tap plus");
        device.command("tap plus");
        device.command("tap \"L\"");
        device.command("tap addtoCart");
        assertTrue(device.until(() -> CommonFunctions.getCartId() != null && !cartLines().isEmpty()));
        assertEquals(List.of("L x3"), cartLines());
        // A second tap waits until the button is enabled again after the first add.
        assertTrue(device.until(() -> screen.addToCart.isEnabled()));
        device.command("tap addtoCart");
        // Adding the same variant again increases its line from 3 to 6 rather than adding a second
        // line.
        assertTrue(device.until(() -> cartLines().equals(List.of("L x6"))));
        device.command("tap cart_button");
        assertTrue(device.top() instanceof com.belrito.base.activity.CommonBasketActivity);
    }

    @Test
    public void quickAddAddsTheChosenVariantAndClosesAfterItsAnimation() throws Exception {
        // Quick add starts from the product card in the list, not from a detail screen.
        device.launch(new Intent(BelritoApplication.instance, CommonCategoryActivity.class).putExtra("categoryId", "gid://shopify/Collection/1"));
        assertTrue(device.until(() -> Device.find(device.top().getWindow().getDecorView(), "quickAddButton") != null));
        device.command("tap quickAddButton");
        assertTrue(device.until(() -> Device.dialog() != null && Device.find(Device.dialog().getWindow().getDecorView(), "\"M\"") != null));
        // As on the detail screen, adding with no variant chosen creates no cart.
        device.command("dialog tap addtoCart");
        assertNull(CommonFunctions.getCartId());
        device.command("dialog tap \"M\"");
        // One plus raises the quantity from 1 to 2.
        device.command("dialog tap plus");
        device.command("dialog tap addtoCart");
        // The dialog closing is the sign that the add went through; only then is the cart read.
        assertTrue(device.until(() -> Device.dialog() == null));
        assertEquals(List.of("M x2"), cartLines());
    }

    @Test
    public void recommendationsComeFromTheStoreOrFromRebuyOrTheSectionHides() throws Exception {
        // Without the integration, the five recommendations come from the store.
        assertEquals(5, open("Deri Çanta").getRecommendedProducts().size());
        setIntegration("rebuy", true);
        Theme5ProductDetailActivity rebuy = open("Keten Gömlek");
        List<String> titles = new ArrayList<>();
        for (com.belrito.base.model.ProductModel product : rebuy.getRecommendedProducts()) {
            titles.add(product.getTitle());
        }
        // Rebuy's similar products: the others of the new season, in its order.
        assertEquals(List.of("Çiçekli Yazlık Elbise", "Deri Çanta", "Örgü Hırka"), titles);
        // With recommendations turned off in the theme config, the whole section is hidden.
        AccountUtils.getThemeConfig(Realm.getDefaultInstance()).recommendedProductsEnabled = false;
        Theme5ProductDetailActivity off = open("Örgü Hırka");
        assertEquals(View.GONE, off.findViewById(R.id.recommendedLy).getVisibility());
    }

    @Test
    public void theReviewsRowOpensTheListOrTheFormWhenThereAreNone() throws Exception {
        open("Deri Çanta");
        // This product has one review, so the row shows the count and opens the review list.
        assertTrue(device.until(() -> Device.find(device.top().getWindow().getDecorView(), "\"Reviews (1)\"") != null));
        device.command("tap comment_number");
        assertEquals(CommonReviewListActivity.class, device.top().getClass());
        device.command("back");
        Theme5ProductDetailActivity second = open("Örgü Hırka");
        // The product seen before is under "recently viewed".
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) second.findViewById(R.id.recentlyViewedRecycler)).getAdapter().getItemCount());
        // The pause lets the second product's reviews load; with none, the row opens the form to
        // write one.
        device.command("wait 500");
        device.command("tap comment_number");
        assertEquals(CommonCreateReviewListActivity.class, device.top().getClass());
    }

    @Test
    public void shareSendsTheImageWithTheLinkAndFeedbackAsksAGuestToSignIn() throws Exception {
        Theme5ProductDetailActivity screen = open("Deri Çanta");
        device.command("tap share");
        // The share chooser is handed to the outside world, and its description carries the
        // product title, its web link and the shared image's content URI.
        assertTrue(device.until(() -> device.external != null));
        assertEquals("chooser image/* Deri Çanta http://127.0.0.1:8765/products/deri-canta + content://com.belrito.share/shared/product.png", device.external);
        // A guest is sent to sign in first, and the type extra tells the login screen where the
        // request came from.
        device.command("tap feedback");
        assertEquals(CommonLoginActivity.class, device.top().getClass());
        assertEquals("productDetail", device.top().getIntent().getStringExtra("type"));
        device.command("back");
        // A stored customer, once synced, counts as signed in, so the same tap now opens the chat
        // about this product.
        com.belrito.base.model.Customer customer = new com.belrito.base.model.Customer();
        customer.email = "test@example.com";
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(customer));
        AccountUtils.syncUser(Realm.getDefaultInstance());
        device.command("tap feedback");
        assertEquals(MessageScreenActivity.class, device.top().getClass());
        assertEquals(screen.product.getId(), device.top().getIntent().getStringExtra("productId"));
    }

    @Test
    public void thePreviewConfigErrorDialogTriesAgain() throws Exception {
        // Without a shop web site the dialog only offers to try again.
        AccountUtils.getAppConfig(Realm.getDefaultInstance()).shopInfo = null;
        // The API base is pointed at another address so that loading the preview config fails and
        // the error dialog appears.
        String basePath = BelritoApplication.instance.apiClientConfig;
        BelritoApplication.instance.apiClientConfig = "http://127.0.0.1:9/api";
        device.launch(new Intent(BelritoApplication.instance, PreviewConfigActivity.class));
        assertTrue(device.until(() -> Device.dialog() != null));
        // The base is restored before "Try again", so the retry reaches the fake server and the
        // main screen opens.
        BelritoApplication.instance.apiClientConfig = basePath;
        device.command("dialog tap \"Try again\"");
        assertTrue(device.until(() -> device.top() instanceof Theme5MainActivity));
    }
}
