/*
 * Tests the all-collections screen in each of its list styles against the local REST API and
 * Storefront servers, after the app has started into its main activity. Stored collections are
 * deleted first, so each count comes only from the screen's own load. The open() helper launches
 * the category screen and takes its "collections" fragment; the fragment's concrete class depends
 * on the theme config's collectionType, which the tests set in a Realm transaction before opening.
 * The first test also restarts paging by hand to compare how the loaders behave on the first page
 * and on later pages.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.model.CollectionModel;
import com.belrito.base.util.AccountUtils;
import com.belrito.theme5.activity.Theme5MainActivity;
import device.Device;
import io.realm.Realm;
import loading.DefaultLoadingView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllCollectionsTest {
    final Device device = new Device();

    @Before
    public void loadTheConfig() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        // Start-up must finish in the main activity, which also stores the config that the
        // fragment's type is chosen from.
        assertTrue(device.startApp() instanceof Theme5MainActivity);
        // Clearing collections lets the tests check that loading stored exactly the two that were
        // fetched.
        Realm.getDefaultInstance().delete(CollectionModel.class);
    }

    AllCollectionFragment open() throws Exception {
        CommonCategoryActivity screen = (CommonCategoryActivity) device.launch(new Intent(BelritoApplication.instance, CommonCategoryActivity.class));
        // The fragment is found by its "collections" tag and cast to the base class, whatever
        // subtype the theme selects.
        return (AllCollectionFragment) screen.getSupportFragmentManager().findFragmentByTag("collections");
    }

    @Test
    public void theListTypeLoadsStoresAndShowsTheCollectionsThatOpenTheirProducts() throws Exception {
        AllCollectionFragment fragment = open();
        // With the theme's collectionType left as it is, the list style is the Type4 fragment.
        assertTrue(fragment instanceof AllCollectionType4Fragment);
        // The page loads asynchronously, so the test polls until both collections are shown.
        assertTrue(device.until(() -> fragment.recyclerView.getAdapter().getItemCount() == 2));
        assertEquals(View.GONE, ((DefaultLoadingView) fragment.loadingView).getVisibility());
        // The first page covers the screen with the full loader until it comes.
        fragment.collectionItems.clear();
        // Clearing the items and the cursor makes loadPage behave as it does for the first page.
        fragment.cursor = null;
        fragment.loadPage();
        // The full-screen loader shows at once and hides when the page arrives.
        assertEquals(View.VISIBLE, ((DefaultLoadingView) fragment.loadingView).getVisibility());
        assertTrue(device.until(() -> ((DefaultLoadingView) fragment.loadingView).getVisibility() == View.GONE));
        // The two collections fetched by the reload are stored, since the table was emptied in
        // setup.
        assertEquals(2, Realm.getDefaultInstance().where(CollectionModel.class).count());
        device.command("tap \"Yeni Sezon\"");
        // Tapping a collection opens its products with the collection id as categoryId.
        assertEquals("gid://shopify/Collection/1", device.top().getIntent().getStringExtra("categoryId"));

        // A later page leaves the full-screen loader alone and hides the small one.
        device.command("back");
        // The full loader is shown by hand and page set to 1, so the next load counts as a later
        // page.
        fragment.loadingView.show();
        fragment.page = 1;
        fragment.loadPage();
        // A later page shows only the small loading layout.
        assertEquals(View.VISIBLE, fragment.loadingLayout.getVisibility());
        assertTrue(device.until(() -> fragment.loadingLayout.getVisibility() == View.GONE));
        // The full loader is still visible, which shows that a later page never hides it.
        assertEquals(View.VISIBLE, ((DefaultLoadingView) fragment.loadingView).getVisibility());
    }

    @Test
    public void theCardTypeLoadsStoresAndShowsTheCollections() throws Exception {
        // The type must be set before open(), because the fragment is chosen when the screen is
        // created; 1 selects the Type1 card list.
        Realm.getDefaultInstance().executeTransaction(realm -> AccountUtils.getThemeConfig(realm).collectionType = 1);
        AllCollectionFragment fragment = open();
        assertTrue(fragment instanceof AllCollectionType1Fragment);
        assertTrue(device.until(() -> fragment.recyclerView.getAdapter().getItemCount() == 2));
        assertEquals(View.GONE, ((DefaultLoadingView) fragment.loadingView).getVisibility());
        // Stored titles come from the server's collection data.
        assertEquals("Aksesuar ve Bakım", Realm.getDefaultInstance().where(CollectionModel.class)
                .equalTo("id", "gid://shopify/Collection/2").findFirst().title);
    }

    @Test
    public void theRowAndWideCardTypesListTheCollections() throws Exception {
        // Type 2 selects the Type2Sub fragment and type 3 the Type3 fragment; each screen is
        // opened after its own transaction.
        Realm.getDefaultInstance().executeTransaction(realm -> AccountUtils.getThemeConfig(realm).collectionType = 2);
        AllCollectionFragment rows = open();
        assertTrue(rows instanceof AllCollectionType2SubFragment);
        assertTrue(device.until(() -> rows.recyclerView.getAdapter().getItemCount() == 2));
        Realm.getDefaultInstance().executeTransaction(realm -> AccountUtils.getThemeConfig(realm).collectionType = 3);
        AllCollectionFragment cards = open();
        assertTrue(cards instanceof AllCollectionType3Fragment);
        assertTrue(device.until(() -> cards.recyclerView.getAdapter().getItemCount() == 2));
    }
}
