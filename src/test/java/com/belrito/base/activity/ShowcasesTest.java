/*
 * Starts the local REST API and Storefront servers and launches the app into its main activity
 * before each test. It then drives the app through text commands on a shared Device and checks
 * three areas: the home screen's grouped showcase rows, the showcase web page, and the contact-us
 * dialog. The group() helper looks up the fragment afresh from the fragment managers whenever it
 * is needed. The last two tests reach their screens through the side menu or a main-activity
 * method.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.fragment.GroupShowcaseFragment;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import device.Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.belrito.R;

@RunWith(RobolectricTestRunner.class)
public class ShowcasesTest {
    /**
     * One Device drives every command, launch and lookup in a test; main is the activity it
     * started in startTheApp.
     */
    final Device device = new Device();
    Theme5MainActivity main;

    @Before
    public void startTheApp() throws Exception {
        // Both servers must be running before startApp, because startup and the showcase rows load
        // from them.
        server.RestApi.start();
        server.Storefront.start();
        main = (Theme5MainActivity) device.startApp();
        // Lets the startup loading finish before any test reads the home screen.
        device.command("wait");
    }

    GroupShowcaseFragment group() {
        // The home fragment sits in R.id.container, and the group fragment is its first child;
        // both casts fail if the home layout changes.
        CommonShowcaseFragment home = (CommonShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Each call looks the fragment up again rather than caching it, so the result matches the
        // fragment manager's current state.
        return (GroupShowcaseFragment) home.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void theHomeShowsItsShowcasesWithTimersAndCodesAndATargetOpensAndAGroupLetsGoOfItsRows() throws Exception {
        // The hidden draft, with no type and a category slider with no item count, is kept too.
        assertNotNull(io.realm.Realm.getDefaultInstance().where(com.belrito.base.model.Showcase.class).equalTo("id", "sc-3").findFirst());
        // The timer row's text has three lines: the title, the countdown and the discount code.
        String timer = ((TextView) Device.find(group().recyclerView, "titleText")).getText().toString();
        // The countdown must be days followed by hh:mm:ss, so a text like "Aksesuar indirimi\n2d
        // 03:14:05\nYAZ20" passes; the message argument prints the actual text on failure.
        assertTrue(timer, timer.matches("Aksesuar indirimi\\n\\d+d \\d\\d:\\d\\d:\\d\\d\\nYAZ20"));
        device.command("wait 1500");
        // The countdown row is looked up again after the wait, and its text must have changed,
        // which shows the timer keeps ticking.
        assertNotEquals(timer, ((TextView) Device.find(group().recyclerView, "titleText")).getText().toString());
        device.command("tap \"Keten Gömlek\"");
        device.command("wait");
        // Tapping the product row opens the detail screen with that product's storefront id.
        assertEquals("gid://shopify/Product/1", ((Theme5ProductDetailActivity) device.top()).productId);
        device.command("back");
        // The group fragment is held before leaving the home screen, so its recycler view can
        // still be checked once another page has replaced it.
        GroupShowcaseFragment group = group();
        device.command("tap menuIv");
        device.command("wait 500");
        device.command("scroll menuListView");
        device.command("tap \"Hakkımızda\"");
        // A group whose screen was replaced must have dropped its adapter, releasing its rows.
        assertNull(group.recyclerView.getAdapter());
    }

    @Test
    public void theShowcasePageGoesBackAndForwardOpensTheBrowserAndItsScriptGetsAProductAndOpensACollection() throws Exception {
        // The "Kampanya" row opens the showcase URL page, which is cast for its views below.
        device.command("tap \"Kampanya\"");
        CommonShowcaseUrlActivity page = (CommonShowcaseUrlActivity) device.top();
        device.command("wait");
        // The loading view must be gone once the page has finished loading.
        assertEquals(View.GONE, page.loadingView.getVisibility());
        device.command("web webView \"Ürün bilgisi\"");
        device.command("wait");
        // The Robolectric shadow WebView keeps the last script the activity evaluated, which is
        // the app's reply to the page's request.
        String answer = shadowOf(page.webView).getLastEvaluatedJavascript();
        // The reply must call onFetched with a JSON object holding the product's id and title.
        assertTrue(answer, answer.startsWith("onFetched(7,{") && answer.contains("\"id\":\"gid://shopify/Product/1\"") && answer.contains("\"title\":\"Keten Gömlek\""));
        device.command("web webView \"Koleksiyon\"");
        assertEquals("gid://shopify/Collection/2", device.top().getIntent().getStringExtra("categoryId"));
        device.command("back");
        device.command("web webView \"Ürün\"");
        // Opening a product from the page script happens asynchronously, so the test polls until
        // the detail screen is on top.
        assertTrue(device.until(() -> device.top() instanceof Theme5ProductDetailActivity));
        assertEquals("gid://shopify/Product/4", ((Theme5ProductDetailActivity) device.top()).productId);
        // The product screen must render the "Taba" option text before the test goes back.
        assertTrue(device.until(() -> Device.find(device.top().getWindow().getDecorView(), "\"Taba\"") != null));
        device.command("back");
        // Two history entries are pushed so the back button has a previous page to return to.
        shadowOf(page.webView).pushEntryToHistory("http://127.0.0.1:8765/apps/showcase");
        shadowOf(page.webView).pushEntryToHistory("http://127.0.0.1:8765/pages/hakkimizda");
        device.command("tap backButton");
        // Back must land on the first pushed entry.
        assertEquals("http://127.0.0.1:8765/apps/showcase", page.webView.getUrl());
        device.command("tap forwardButton");
        device.command("tap browserButton");
        // Device records the last external intent as its action and data, so this checks that the
        // browser button opened the current page after forward.
        assertEquals("android.intent.action.VIEW http://127.0.0.1:8765/pages/hakkimizda", device.external);
    }

    @Test
    public void contactUsOpensTheMapTheLinkAndAfterAskingThePhone() throws Exception {
        device.command("tap menuIv");
        device.command("wait 500");
        device.command("scroll menuListView");
        device.command("tap \"Bize ulaşın\"");
        device.command("dialog tap \"Instagram\"");
        assertEquals("android.intent.action.VIEW https://instagram.com/belrito", device.external);
        // The dialog is reopened through showContacts before each row, so every row is tapped from
        // a freshly shown dialog.
        main.showContacts();
        device.settle();
        // The store-address row must open a geo: VIEW intent; only the prefix is checked.
        device.command("dialog tap \"Mağaza: Moda Cad. No: 12, Kadıköy\"");
        assertTrue(device.external, device.external.startsWith("android.intent.action.VIEW geo:"));
        main.showContacts();
        device.settle();
        device.command("dialog tap \"Telefon\"");
        // The phone row first asks for confirmation and shows the number as the dialog message.
        assertEquals("+902161234567", AccountTest.dialogMessage());
        device.command("dialog tap ok");
        device.command("wait 600");
        // Only after OK and the wait is the DIAL intent sent with that number.
        assertEquals("android.intent.action.DIAL tel:+902161234567", device.external);
    }
}
