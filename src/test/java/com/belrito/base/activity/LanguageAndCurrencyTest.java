/*
 * Robolectric tests of currency, language and store choice. shirtPrice fetches product 1 through
 * ServiceCalls and then reads the copy kept in the default Realm, so its text follows whatever
 * currency was chosen when the fetch ran. Tests change the choice through the tab bar's currency
 * picker, the menu's language and currency screen, or the store list. They then check the app's
 * current currency, the GraphQL query context, kept preferences and prices.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belrito.BelritoApplication;
import com.belrito.base.adapter.CommonMultiStoreListAdapter;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.util.AccountUtils;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import com.belrito.theme5.activity.ProductDetailTest;
import device.Device;
import io.realm.Realm;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.belrito.R;

@RunWith(RobolectricTestRunner.class)
public class LanguageAndCurrencyTest {
    final Device device = new Device();
    Theme5MainActivity main;

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        main = (Theme5MainActivity) device.startApp();
    }

    /** The shirt's price as the store gives it now, with its currency. */
    String shirtPrice() throws Exception {
        // The callback is empty because the result is read from Realm after the wait, not from the
        // callback.
        com.belrito.base.service.ServiceCalls.fetchProduct("gid://shopify/Product/1", found -> { });
        device.command("wait");
        com.belrito.base.model.ProductModel shirt = AccountUtils.getProduct(Realm.getDefaultInstance(), "gid://shopify/Product/1");
        // Example: with TRY this gives 649.5 TRY; after USD is chosen the same call gives 20.13
        // USD.
        return shirt.price + " " + shirt.currency;
    }

    @Test
    public void aChosenCurrencyComesBackToTheTabBarScreenAndPricesShowInItWhileBackKeepsIt() throws Exception {
        assertEquals("649.5 TRY", shirtPrice());
        Theme5MainTabbarActivity tabbar = (Theme5MainTabbarActivity) device.launch(new Intent(BelritoApplication.instance, Theme5MainTabbarActivity.class));
        device.command("tap currencyTv");
        device.command("wait");
        // The picker marks the current currency with a check mark before its code.
        assertEquals("✓ TRY", ((TextView) Device.find(device.top().getWindow().getDecorView(), "optionText")).getText().toString());
        device.command("tap \"USD\"");
        // Leaving with backButton drops the pick, so the currency stays TRY; only doneButton
        // applies it and returns to the tab bar screen.
        device.command("tap backButton");
        assertEquals("TRY", BelritoApplication.instance.getCurrency().code);
        device.command("tap currencyTv");
        device.command("wait");
        device.command("tap \"USD\"");
        device.command("tap doneButton");
        assertTrue(device.top() instanceof Theme5MainTabbarActivity);
        assertEquals("USD", BelritoApplication.instance.getCurrency().code);
        assertEquals("20.13 USD", shirtPrice());
    }

    @Test
    public void recentlyViewedProductsAfterACurrencyChangeAreTheNewCopies() throws Exception {
        // The shirt is viewed in TRY, EUR is then chosen and the bag viewed; reopening the shirt
        // must list only the bag, priced in EUR, in its recently viewed row.
        ProductDetailTest.open(device, "Keten Gömlek");
        device.launch(new Intent(BelritoApplication.instance, Theme5MainTabbarActivity.class));
        device.command("tap currencyTv");
        device.command("wait");
        device.command("tap \"EUR\"");
        device.command("tap doneButton");
        ProductDetailTest.open(device, "Deri Çanta");
        Theme5ProductDetailActivity shirt = ProductDetailTest.open(device, "Keten Gömlek");
        RecommendedProductsAdapter row = (RecommendedProductsAdapter) ((RecyclerView) shirt.findViewById(R.id.recentlyViewedRecycler)).getAdapter();
        assertEquals(List.of("Deri Çanta 37.67 EUR"), row.productList.stream().map(product -> product.title + " " + product.price + " " + product.currency).toList());
    }

    @Test
    public void theLanguageAndCurrencyPickersAreKeptAndTheMainScreenShowsItselfAgainInThem() throws Exception {
        device.command("tap menuIv");
        device.command("wait 500");
        device.command("tap \"Dil ve para birimi\"");
        device.command("wait");
        CommonChooseLanguageAndCurrencyActivity screen = (CommonChooseLanguageAndCurrencyActivity) device.top();
        device.command("tap languageText");
        // Language and currency are picked in dialogs, and the fields show the code de and EUR
        // before anything is saved.
        device.command("dialog tap \"Deutsch\"");
        device.command("tap currencyText");
        device.command("wait");
        device.command("dialog tap \"EUR\"");
        assertEquals(List.of("de", "EUR"), List.of(screen.languageText.getText().toString(), screen.currencyText.getText().toString()));
        // Saving finishes the old main activity and puts a new Theme5MainActivity on top.
        device.command("tap saveButton");
        assertTrue(main.isFinishing());
        assertTrue(device.top() instanceof Theme5MainActivity);
        // The first query context directive holds a country and a language; the country's
        // currency, looked up through java.util.Currency, must be EUR, and the language is the
        // upper-case DE.
        graphql.GraphQlBuilder.InContextDirective context = (graphql.GraphQlBuilder.InContextDirective) com.belrito.base.util.CommonFunctions.getQueryContext().get(0);
        assertEquals("EUR", java.util.Currency.getInstance(new java.util.Locale("", context.country)).getCurrencyCode());
        assertEquals("DE", context.language);
        assertEquals("18.84 EUR", shirtPrice());
    }

    @Test
    public void theStoreListLoadsAndAPickedStoreIsKeptAndTheAppStartsAgain() throws Exception {
        CommonChooseLanguageAndCurrencyActivity screen = (CommonChooseLanguageAndCurrencyActivity) device.launch(
                new Intent(BelritoApplication.instance, CommonChooseLanguageAndCurrencyActivity.class));
        device.command("wait");
        // The store list is filled from the server after the wait, with the two stores in this
        // order.
        CommonMultiStoreListAdapter stores = (CommonMultiStoreListAdapter) screen.storeRecyclerView.getAdapter();
        assertEquals(List.of("Belrito Türkiye", "Belrito Europe"), stores.items.stream().map(store -> store.getName()).toList());
        device.command("tap \"Belrito Europe\"");
        // Tapping a store saves its value, eu, under storeOption_store and marks it selected, and
        // the app then starts again on Theme5MainActivity.
        assertEquals("eu", BelritoApplication.instance.preferences.getString("storeOption_store", null));
        assertEquals("eu", stores.selectedItem.getValue());
        assertTrue(device.top() instanceof Theme5MainActivity);
    }
}
