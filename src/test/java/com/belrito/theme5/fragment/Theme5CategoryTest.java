package com.belrito.theme5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.theme5.activity.Theme5MainActivity;
import device.Device;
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

    Theme5CategoryFragment products(Intent intent) throws Exception {
        CommonCategoryActivity screen = (CommonCategoryActivity) device.launch(intent);
        Theme5CategoryFragment fragment = (Theme5CategoryFragment) screen.getSupportFragmentManager().findFragmentByTag("products");
        assertTrue(device.until(() -> fragment.adapter.getItemCount() > 0));
        return fragment;
    }

    String firstTitle(Theme5CategoryFragment fragment) {
        return String.valueOf(((com.belrito.theme5.adapter.Theme5ItemListAdapter) fragment.adapter).items.get(0) == null ? null
                : ((graphql.GraphQlBuilder.Response) ((com.belrito.theme5.adapter.Theme5ItemListAdapter) fragment.adapter).items.get(0)).get("title"));
    }

    @Test
    public void aCollectionsProductsLoadAndTheSortChooserReordersThem() throws Exception {
        Theme5CategoryFragment fragment = products(new Intent(BelritoApplication.instance, CommonCategoryActivity.class)
                .putExtra("categoryId", "gid://shopify/Collection/1"));
        assertEquals(4, fragment.adapter.getItemCount());
        device.command("tap sortButton");
        device.command("dialog tap \"Fiyat: artan\"");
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
        for (String button : new String[] {"filterButton", "categoryButton"}) {
            device.command("tap " + button);
            assertEquals(CommonFiltersActivity.class, device.top().getClass());
            assertEquals("gid://shopify/Collection/2", device.top().getIntent().getStringExtra("categoryId"));
            device.command("back");
        }
    }

    @Test
    public void theListPagesSeeAllButtonListsAllProducts() throws Exception {
        device.launch(new Intent(BelritoApplication.instance, CommonCategoryActivity.class));
        device.command("tap allButton");
        assertEquals("TYPE1", device.top().getIntent().getStringExtra("listType"));
        Theme5CategoryFragment fragment = (Theme5CategoryFragment) ((CommonCategoryActivity) device.top())
                .getSupportFragmentManager().findFragmentByTag("products");
        assertTrue(device.until(() -> fragment.adapter.getItemCount() == 6));
    }
}
