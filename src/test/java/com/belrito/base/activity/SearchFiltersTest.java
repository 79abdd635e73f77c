/*
 * Robolectric tests of product search and filtering against local REST, storefront and search
 * servers. They cover a typed search with its result count, the recent and popular panel,
 * predictive suggestions versus found products, and the filters screen. The filters screen narrows
 * a collection by brand, colour and product type, and its filter strings are passed to the search
 * screen. Most checks poll with `device.until` because results, labels and counts load
 * asynchronously.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.util.AccountUtils;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import com.belrito.theme5.fragment.Theme5CategoryFragment;
import device.Device;
import io.realm.Realm;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.belrito.R;

@RunWith(RobolectricTestRunner.class)
public class SearchFiltersTest {
    final Device device = new Device();

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        server.SearchApi.start();
        assertTrue(device.startApp() instanceof Theme5MainActivity);
        // Gives startup loading a moment to finish before each test opens its screen.
        device.command("wait 200");
    }

    /**
     * Types the text, submits it, and waits until the progress view is hidden, meaning the results
     * have arrived.
     */
    IntegrationSearchFilterActivity search(String text) throws Exception {
        IntegrationSearchFilterActivity screen = (IntegrationSearchFilterActivity) device.launch(new Intent(BelritoApplication.instance, IntegrationSearchFilterActivity.class));
        device.command("type searchView " + text);
        device.command("enter searchView");
        assertTrue(device.until(() -> screen.progressView.getVisibility() == View.GONE));
        return screen;
    }

    @Test
    public void aTypedSearchListsItsMatchesWithTheirCountAndIsRemembered() throws Exception {
        IntegrationSearchFilterActivity screen = search("yaz");
        assertEquals(2, screen.results.adapter.getItemCount());
        assertEquals("2 items", screen.itemCountText.getText().toString());
        // The result count is stored in preferences under `productCount_` plus the search text.
        assertEquals(2, BelritoApplication.instance.preferences.getInt("productCount_yaz", 0));
        // The popular searches are the labels, and the search bar shows them with the recent ones.
        assertTrue(device.until(() -> !screen.filterLabels.isEmpty()));
        assertEquals("Yaz", screen.filterLabels.get(0).getName());
        device.command("tap searchBar");
        assertEquals(View.VISIBLE, screen.panel.getVisibility());
        assertEquals(List.of("yaz"), SearchRecentAndPopularFragments.recentSearches());
        assertEquals(1, ((android.view.ViewGroup) device.top().findViewById(R.id.recentList)).getChildCount());
        // Cancelling the clear dialog keeps the recent searches; confirming empties both the
        // stored list and its view.
        device.command("tap clearButton");
        device.command("dialog tap \"Cancel\"");
        assertEquals(List.of("yaz"), SearchRecentAndPopularFragments.recentSearches());
        device.command("tap clearButton");
        device.command("dialog tap \"Clear\"");
        assertTrue(SearchRecentAndPopularFragments.recentSearches().isEmpty());
        assertEquals(0, ((android.view.ViewGroup) device.top().findViewById(R.id.recentList)).getChildCount());
        // Its filter button opens the filters of the found list, which count that search's products.
        device.command("tap filterButton");
        assertEquals(CommonFiltersActivity.class, device.top().getClass());
        assertTrue(device.until(() -> "2 items".equals(((TextView) device.top().findViewById(R.id.itemCountText)).getText().toString())));
    }

    @Test
    public void theResultsLoadAgainWhenTheFiltersChange() throws Exception {
        IntegrationSearchFilterActivity screen = (IntegrationSearchFilterActivity) device.launch(new Intent(BelritoApplication.instance,
                IntegrationSearchFilterActivity.class).putExtra("categoryId", "gid://shopify/Collection/2"));
        // With a `categoryId` the screen lists nothing at first; running
        // `StartupRunnable.loadRunnable` loads the collection's 3 products.
        assertEquals(0, screen.results.adapter.getItemCount());
        StartupRunnable.loadRunnable.run();
        assertTrue(device.until(() -> screen.results.adapter.getItemCount() == 3));
    }

    @Test
    public void typedTextShowsThePredictiveSearchsSuggestionsOrElseTheFoundProducts() throws Exception {
        IntegrationSearchFilterActivity screen = (IntegrationSearchFilterActivity) device.launch(new Intent(BelritoApplication.instance, IntegrationSearchFilterActivity.class));
        device.command("type searchView küpe");
        // While the integration is configured, typed text shows predictive suggestions in
        // lowercase.
        assertTrue(device.until(() -> Device.find(screen.panel, "\"gümüş küpe\"") != null));
        // Realm objects can only be changed inside a write transaction; removing the integration
        // from the stored app config makes the same text show found products instead.
        Realm.getDefaultInstance().executeTransaction(realm -> AccountUtils.getAppConfig(realm).integrations.removeIf(integration -> "shopify".equals(integration.name)));
        device.command("type searchView küpe");
        assertTrue(device.until(() -> Device.find(screen.panel, "\"Gümüş Küpe\"") != null));
    }

    @Test
    public void aFailedSearchGivesAnEmptyResult() throws Exception {
        // This search finds one product; adding a size filter to it makes the next search fail,
        // and the failure is shown as "0 items" rather than as an error.
        IntegrationSearchFilterActivity screen = search("hırka");
        assertEquals(1, screen.results.adapter.getItemCount());
        screen.results.selectedFilterList.add("size:M");
        device.command("enter searchView");
        assertTrue(device.until(() -> screen.progressView.getVisibility() == View.GONE));
        assertEquals("0 items", screen.itemCountText.getText().toString());
    }

    @Test
    public void eachFilterTypeNarrowsTheListAndBackLeavesItAsItWas() throws Exception {
        CommonCategoryActivity category = (CommonCategoryActivity) device.launch(new Intent(BelritoApplication.instance, CommonCategoryActivity.class)
                .putExtra("categoryId", "gid://shopify/Collection/1"));
        Theme5CategoryFragment list = (Theme5CategoryFragment) category.getSupportFragmentManager().findFragmentByTag("products");
        // Collection 1 holds 4 products before any filter is applied.
        assertTrue(device.until(() -> list.adapter.getItemCount() == 4));
        device.command("tap filterButton");
        CommonFiltersActivity filters = (CommonFiltersActivity) device.top();
        TextView count = filters.findViewById(R.id.itemCountText);
        assertTrue(device.until(() -> "4 items".equals(count.getText().toString())));
        device.command("tap \"Brand\"");
        device.command("tap \"Atölye Deri (1)\"");
        device.command("tap doneButton");
        // The count updates as soon as a value is confirmed with Done, before the filters are
        // applied.
        assertTrue(device.until(() -> "1 items".equals(count.getText().toString())));
        device.command("tap \"Colour\"");
        device.command("tap \"Taba (1)\"");
        device.command("tap doneButton");
        // Opening a type and pressing Done without choosing adds nothing, so only two filters are
        // listed.
        device.command("tap \"Product type\"");
        device.command("tap doneButton");
        // Filters are kept in the order chosen, as `vendor:`, `color:` and `productType:` strings.
        assertEquals(List.of("vendor:Atölye Deri", "color:Taba"), filters.selectedFilterList);
        device.command("tap \"Product type\"");
        device.command("tap \"Hırka (1)\"");
        // Back drops the value picked on that page, while Done keeps it, so only the second
        // product type is added.
        device.command("tap backButton");
        device.command("tap \"Product type\"");
        device.command("tap \"Çanta (1)\"");
        device.command("tap doneButton");
        assertEquals(List.of("vendor:Atölye Deri", "color:Taba", "productType:Çanta"), filters.selectedFilterList);
        // Applying reloads the category list with all three filters, leaving one product.
        device.command("tap applyButton");
        assertTrue(device.until(() -> list.adapter.getItemCount() == 1));
        assertEquals("Deri Çanta", ((Theme5ItemListAdapter) list.adapter).items.get(0).getTitle());
        // The search button searches in the collection with its filters.
        device.command("tap searchButton");
        assertEquals("gid://shopify/Collection/1", device.top().getIntent().getStringExtra("categoryId"));
        // The search screen receives the collection id and the same 3 filters.
        assertEquals(3, ((IntegrationSearchFilterActivity) device.top()).results.selectedFilterList.size());
    }
}
