/*
 * Checks the theme's product list fragment inside the category screen: loading a collection or a
 * label list, sorting, filter and category buttons, paging and favourites. Each test starts the
 * fake REST API and storefront and launches the app. It then opens a category screen by intent and
 * waits, through products, until the fragment tagged "products" has items. firstTitle reads the
 * adapter's first item, so a sort counts as applied once that title changes.
 */
package com.belrito.theme5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.model.Integration;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import device.Device;
import io.realm.Realm;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Theme5CategoryTest {
    final Device device = new Device();

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        assertTrue(device.startApp() instanceof Theme5MainActivity);
    }

    /**
     * Fails the test if the list never fills; the wait is asserted.
     */
    Theme5CategoryFragment products(Intent intent) throws Exception {
        CommonCategoryActivity screen = (CommonCategoryActivity) device.launch(intent);
        Theme5CategoryFragment fragment = (Theme5CategoryFragment) screen.getSupportFragmentManager().findFragmentByTag("products");
        assertTrue(device.until(() -> fragment.adapter.getItemCount() > 0));
        return fragment;
    }

    String firstTitle(Theme5CategoryFragment fragment) {
        return ((Theme5ItemListAdapter) fragment.adapter).items.get(0).getTitle();
    }

    @Test
    public void aCollectionsProductsLoadAndTheSortChooserReordersThem() throws Exception {
        Theme5CategoryFragment fragment = products(new Intent(BelritoApplication.instance, CommonCategoryActivity.class)
                .putExtra("categoryId", "gid://shopify/Collection/1"));
        // Collection 1 holds four products.
        assertEquals(4, fragment.adapter.getItemCount());
        device.command("tap sortButton");
        device.command("dialog tap \"Fiyat: artan\"");
        // Sorting by price ascending puts the cheapest first, and descending puts another product
        // first, so each sort is checked by the top title alone.
        assertTrue(device.until(() -> "Keten Gömlek".equals(firstTitle(fragment))));
        assertEquals("PRICE", fragment.selectedSortKey);
        device.command("tap sortButton");
        device.command("dialog tap \"Fiyat: azalan\"");
        assertTrue(device.until(() -> "Deri Çanta".equals(firstTitle(fragment))));
        assertTrue(fragment.isSortSelected());
    }

    @Test
    public void theCategoryAndFilterButtonsOpenTheListsFilters() throws Exception {
        products(new Intent(BelritoApplication.instance, CommonCategoryActivity.class).putExtra("categoryId", "gid://shopify/Collection/2"));
        // Both buttons open the same filters screen, and each must carry over the current
        // collection id.
        for (String button : new String[] {"filterButton", "categoryButton"}) {
            device.command("tap " + button);
            assertEquals(CommonFiltersActivity.class, device.top().getClass());
            assertEquals("gid://shopify/Collection/2", device.top().getIntent().getStringExtra("categoryId"));
            device.command("back");
        }
    }

    @Test
    public void theListPagesSeeAllButtonListsAllProducts() throws Exception {
        // With no collection or list id, the screen shows its own list page, whose see all button
        // reopens it with list type "TYPE1".
        device.launch(new Intent(BelritoApplication.instance, CommonCategoryActivity.class));
        device.command("tap allButton");
        assertEquals("TYPE1", device.top().getIntent().getStringExtra("listType"));
        Theme5CategoryFragment fragment = (Theme5CategoryFragment) ((CommonCategoryActivity) device.top())
                .getSupportFragmentManager().findFragmentByTag("products");
        // The full list holds seven products, more than the four in one collection.
        assertTrue(device.until(() -> fragment.adapter.getItemCount() == 7));
    }

    @Test
    public void aLabelsListComesFromTheAppsApiByCursorOrByPageAndInTheChosenOrder() throws Exception {
        // A list id rather than a collection id loads a label's products from the app's API.
        Theme5CategoryFragment fragment = products(new Intent(BelritoApplication.instance, CommonCategoryActivity.class).putExtra("listId", "summer"));
        assertEquals(4, fragment.adapter.getItemCount());
        // The list is headed by the label's title.
        assertTrue(device.until(() -> Device.find(device.top().getWindow().getDecorView(), "\"Yaz Seçkisi\"") != null));
        device.command("tap sortButton");
        device.command("dialog tap \"Fiyat: artan\"");
        assertTrue(device.until(() -> "Keten Gömlek".equals(firstTitle(fragment))));
        // Two a page: the second comes when the list is scrolled to its end.
        fragment.limit = 2;
        // The reload starts over with two items a page, so four items and a hidden progress view
        // mean both pages came in and no further page is left.
        fragment.loadPage(true);
        assertTrue(device.until(() -> fragment.adapter.getItemCount() == 4 && fragment.progressView.getVisibility() == View.GONE));
        assertEquals(Boolean.FALSE, fragment.hasMorePages);
        // An active integration of this type switches the label list to cursor paging, after which
        // the fragment keeps the cursor the second page returned.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            Integration boost = new Integration();
            boost.type = "boost";
            boost.active = true;
            AccountUtils.getAppConfig(realm).integrations.add(boost);
        });
        fragment.loadPage(true);
        assertTrue(device.until(() -> fragment.adapter.getItemCount() == 4 && fragment.progressView.getVisibility() == View.GONE));
        assertEquals("2", fragment.cursor);
    }

    @Test
    public void aFavouriteIsAskedForAndStaysWhenTheListOpensAgain() throws Exception {
        Intent label = new Intent(BelritoApplication.instance, CommonCategoryActivity.class).putExtra("listId", "summer");
        Theme5CategoryFragment fragment = products(label);
        // The first item's id is kept so that the stored product can be checked directly.
        String id = ((Theme5ItemListAdapter) fragment.adapter).items.get(0).getId();
        // Its page stores the product anew; the card then goes by the stored copy.
        device.command("tap \"" + firstTitle(fragment) + "\"");
        assertTrue(device.until(() -> device.top() instanceof com.belrito.theme5.activity.Theme5ProductDetailActivity));
        device.command("back");
        // The favourite tap asks for confirmation; Cancel leaves the product unmarked and OK marks
        // it.
        device.command("tap favoriteView");
        device.command("dialog tap \"Cancel\"");
        assertFalse(AccountUtils.getProduct(Realm.getDefaultInstance(), id).isFavorite());
        device.command("tap favoriteView");
        device.command("dialog tap \"OK\"");
        assertTrue(AccountUtils.getProduct(Realm.getDefaultInstance(), id).isFavorite());
        // The card shows and asks as it is stored.
        device.command("wait 100");
        // Once the product is a favourite, the same tap asks whether to remove it.
        device.command("tap favoriteView");
        assertTrue(device.command("dialog").contains("Remove this product"));
        device.command("dialog tap \"Cancel\"");
        device.command("back");
        // Reopening the list builds new cards, which show the stored favourite state.
        products(label);
        assertTrue(((ShopneyFavoriteView) Device.find(device.top().getWindow().getDecorView(), "favoriteView")).favorite);
    }
}
