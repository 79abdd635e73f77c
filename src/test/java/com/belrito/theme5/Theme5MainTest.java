/*
 * Drives the Theme5 main and tab-bar activities under Robolectric, with the local REST API running
 * and the app started as a guest. The tests open the side menu and its groups, pick entries by
 * position, open orders as a guest and as a customer, change the currency and open notifications.
 * They check the screen that comes up and the title. One test registers this object on the default
 * EventBus only while it taps a group child, to record title events. texts() flattens a view tree
 * to its visible text, so menu and dialog contents can be checked with contains.
 */
package com.belrito.theme5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import app.events.TitleEvent;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.DelayedActionRunnable;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;
import device.Device;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Theme5MainTest {
    final Device device = new Device();
    /**
     * Collects the title events posted while this object is registered, and the pending action's
     * marker.
     */
    final List<Object> events = new ArrayList<>();
    Theme5MainActivity main;

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        // Set before start so the app starts without a login.
        BelritoApplication.instance.login = false;
        assertTrue(device.startApp() instanceof Theme5MainActivity);
        main = (Theme5MainActivity) device.top();
    }

    String texts(View root) {
        // The empty second argument is passed to Device.screen as given.
        return Device.screen(root, "");
    }

    @Test
    public void theSideMenuListsItsRowsAndAGroupsChildOpensItsScreen() throws Exception {
        device.command("tap menuIv");
        assertTrue(device.until(() -> main.drawerLayout.isDrawerOpen(GravityCompat.START)));
        // Opening the menu must log a "MENU" analytics entry under the "Analytics" tag, as
        // captured by ShadowLog.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("MENU")));
        String menu = texts(main.menuListView);
        assertTrue(menu, menu.contains("\"Ana Sayfa\"") && menu.contains("\"Alışveriş\"") && menu.contains("arrow"));
        // Group children stay hidden until their group is expanded.
        assertFalse(menu.contains("Giyim"));
        // Hiding the messages row shifts the rows below it, which the colour check after it relies
        // on.
        main.menuAdapter.showShopneyMessages = false;
        device.command("tap \"Kategoriler\"");
        assertTrue(texts(main.menuListView).contains("\"Giyim\""));
        device.command("tap \"Aksesuar\"");
        assertEquals(CommonCategoryActivity.class, device.top().getClass());
        assertEquals("gid://shopify/Collection/2", device.top().getIntent().getStringExtra("categoryId"));
        assertEquals("Aksesuar", main.titleText.getText().toString());
        // The tapped child's tag is kept as the menu's selected child.
        assertEquals("332", main.menuAdapter.selectedChildTag);
        // With the messages row before it hidden, the chosen child still takes its own colour.
        assertEquals(android.graphics.Color.parseColor("#1565C0"), ((TextView) Device.find(main.menuListView, "\"Aksesuar\"")).getCurrentTextColor());
        device.command("back");
        device.command("back");
        assertTrue(device.until(() -> !main.drawerLayout.isDrawerOpen(GravityCompat.START)));
        // The first back closes the category screen and the second closes the drawer; the main
        // activity must stay alive.
        assertFalse(main.isFinishing());
    }

    @Test
    public void ordersOpenTheLoginForAGuestAndTheOrdersForACustomer() throws Exception {
        // Position 4 is the orders entry; a guest is sent to the login, marked as coming from
        // "order".
        main.selectItem(4);
        device.settle();
        assertEquals(CommonLoginActivity.class, device.top().getClass());
        assertEquals("order", device.top().getIntent().getStringExtra("from"));
        device.command("back");
        com.belrito.base.model.Customer customer = new com.belrito.base.model.Customer();
        customer.authToken = "token";
        io.realm.Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(customer));
        // Storing a customer with a token and syncing makes the app treat the user as signed in.
        com.belrito.base.util.AccountUtils.syncUser(io.realm.Realm.getDefaultInstance());
        main.selectItem(4);
        device.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("4") instanceof CommonOrderFragment);
        // The orders fragment is added with its position as tag, and the title changes to match.
        assertEquals("Siparişlerim", main.titleText.getText().toString());

        main.pendingAction = () -> events.add("pending");
        // Running the delayed runnable for position 4 must run the pending action exactly once.
        new DelayedActionRunnable(main, 4).run();
        assertEquals(List.of("pending"), events);
    }

    @Subscribe
    public void on(TitleEvent event) {
        // A hidden title is recorded with a suffix, so "Ana Sayfa" with visible false becomes "Ana
        // Sayfa hidden".
        events.add(event.title + (event.visible ? "" : " hidden"));
    }

    @Test
    public void theTabBarScreensMenuGroupsLoginRowsAndToolbar() throws Exception {
        Theme5MainTabbarActivity tabbar = (Theme5MainTabbarActivity) device.launch(new Intent(BelritoApplication.instance, Theme5MainTabbarActivity.class));
        device.command("tap menuIv");
        assertTrue(device.until(() -> tabbar.drawerLayout.isDrawerOpen(GravityCompat.START)));
        device.command("tap \"Kategoriler\"");
        EventBus.getDefault().register(this);
        try {
            device.command("tap \"Giyim\"");
        } finally {
            // Unregistering in finally ends the recording even if the tap throws.
            EventBus.getDefault().unregister(this);
        }
        // The menu's first entry (home) opened at the start and gave the title that the group row hides.
        assertEquals(List.of("Ana Sayfa hidden"), events);
        // The group child sets the toolbar title and opens its category.
        assertEquals("Giyim", tabbar.titleText.getText().toString());
        assertEquals(CommonCategoryActivity.class, device.top().getClass());
        device.command("back");
        device.command("tap \"Kategoriler\"");
        device.command("scroll groupMenuList");
        device.command("tap login");
        // The login row opens the login screen with action "login".
        assertEquals("login", device.top().getIntent().getStringExtra("action"));
        device.command("back");
        device.command("tap signup");
        // The sign-up row's login screen opens sign-up at once.
        assertEquals(com.belrito.base.activity.CommonSignUpActivity.class, device.top().getClass());
        device.command("back");
        device.command("back");

        device.command("tap currencyTv");
        Activity chooser = device.top();
        // The currency chooser is answered by hand with TRY and finished.
        chooser.setResult(Activity.RESULT_OK, new Intent().putExtra("currencyCode", new com.belrito.base.model.CurrencyItem("TRY")));
        chooser.finish();
        device.settle();
        device.waitFor(100);
        // A currency change brings up a new tab-bar instance instead of reusing the old one.
        assertTrue(device.top() instanceof Theme5MainTabbarActivity && device.top() != tabbar);
        device.command("tap backIv");
        // The back icon leaves the tab-bar variant for the plain main activity.
        assertTrue(device.top() instanceof Theme5MainActivity && !(device.top() instanceof Theme5MainTabbarActivity));
    }

    @Test
    public void aNotificationOpensItsCategory() throws Exception {
        device.launch(new Intent(BelritoApplication.instance, Theme5MainTabbarActivity.class));
        device.command("tap notificationsTv");
        // The notifications dialog lists the notices by title.
        assertTrue(texts(Device.dialog().getWindow().getDecorView()).contains("\"Yaz indirimi\""));
        device.command("dialog tap \"Hoş geldiniz\"");
        // Tapping the first notice leaves the dialog open.
        assertTrue(Device.dialog() != null);
        device.command("dialog tap \"Yaz indirimi\"");
        assertEquals(CommonCategoryActivity.class, device.top().getClass());
        // The second notice opens its collection as a category.
        assertEquals("gid://shopify/Collection/1", device.top().getIntent().getStringExtra("categoryId"));
    }
}
