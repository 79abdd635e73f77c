/*
 * Drives the app's start-up and preview screens under Robolectric with the local REST API running
 * and the Realm database emptied before each test. One test makes the config load fail on purpose
 * to check the retry and web-site choices in the error dialog. Another subscribes this test object
 * to the default EventBus to record, in order, the filter events that start-up posts. The
 * remaining tests cover the preview login, scanning a preview code and the scan screen's buttons.
 * These tests share state in the application instance and its preferences, which is why changed
 * fields are set back before the next step.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.belrito.BelritoApplication;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.uxcam.UXCam;
import device.Device;
import events.FiltersLoadedEvent;
import events.SearchFilterEvent;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    final Device device = new Device();
    final List<Object> events = new ArrayList<>();

    @Before
    public void startStandIns() {
        server.RestApi.start();
        // Emptying Realm means each test starts without a stored config or customer.
        Realm.getDefaultInstance().deleteAll();
    }

    String dialogText(String id) {
        // Reads a text view by id from the dialog currently shown; this fails if no dialog is
        // open.
        return ((TextView) Device.find(Device.dialog().getWindow().getDecorView(), id)).getText().toString();
    }

    Intent launcher() {
        // Builds the same launch intent the home-screen icon would send, so start-up runs from the
        // launcher activity.
        return BelritoApplication.instance.getPackageManager().getLaunchIntentForPackage(BelritoApplication.instance.getPackageName());
    }

    @Test
    public void aFailedConfigLoadOffersTryAgainAndTheShopsWebSite() throws Exception {
        // The real config URL is saved so it can be put back before each retry.
        String basePath = BelritoApplication.instance.apiClientConfig;
        // An unreachable config URL makes the first load fail.
        BelritoApplication.instance.apiClientConfig = "http://127.0.0.1:9/api";
        LiveConfigActivity launcher = (LiveConfigActivity) device.launch(launcher());
        assertTrue(device.until(() -> Device.dialog() != null));
        // The loading view must be hidden, not gone, while the error dialog shows.
        assertEquals(View.INVISIBLE, launcher.loadingView.getVisibility());
        assertEquals("TRY AGAIN", dialogText("ok"));
        // On a first launch with no stored config, the dialog has only the try-again button and no
        // cancel button.
        assertNull(Device.find(Device.dialog().getWindow().getDecorView(), "cancel"));
        // The URL is restored before the tap, so the retry succeeds and start-up reaches the main
        // activity.
        BelritoApplication.instance.apiClientConfig = basePath;
        Device.act(Device.dialog().getWindow().getDecorView(), "tap", "ok");
        assertTrue(device.until(() -> device.top() instanceof Theme5MainActivity));

        // With a stored config, the dialog also offers the shop's web site.
        BelritoApplication.instance.apiClientConfig = "http://127.0.0.1:9/api";
        // The second launch fails again, but this time a config is already stored from the
        // successful retry.
        device.launch(launcher());
        assertTrue(device.until(() -> Device.dialog() != null));
        // Restored at once so the shared application field does not carry the bad URL into later
        // tests.
        BelritoApplication.instance.apiClientConfig = basePath;
        Device.act(Device.dialog().getWindow().getDecorView(), "tap", "cancel");
        assertTrue(device.until(() -> device.external != null));
        // Cancel opens the shop's site as an external VIEW intent.
        assertEquals("android.intent.action.VIEW http://127.0.0.1:8765", device.external);
    }

    /**
     * Each handler only records a label, so the list shows which events arrived and in what order.
     */
    @Subscribe
    public void on(FiltersLoadedEvent event) {
        events.add("filters");
    }

    @Subscribe
    public void on(SearchFilterEvent event) {
        events.add("search filters");
    }

    @Test
    public void startupLoadsTheFiltersAndStartsUxCam() throws Exception {
        EventBus.getDefault().register(this);
        try {
            device.launch(launcher());
            // The test waits for both events, since start-up posts them asynchronously.
            assertTrue(device.until(() -> events.size() == 2));
        } finally {
            // Unregistering in finally keeps this object from staying subscribed to the default
            // bus if the launch or the wait throws.
            EventBus.getDefault().unregister(this);
        }
        // Order matters: the filters event must come before the search-filters event.
        assertEquals(List.of("filters", "search filters"), events);
        assertTrue(BelritoApplication.instance.filtersLoaded);
        assertTrue(UXCam.started);
    }

    @Test
    public void thePreviewLoginRefusesAWrongPasswordAndOpensThePanelPage() throws Exception {
        // "from" tells the login where it was opened from; the scan screen's profile button passes
        // the same value.
        CommonPreviewLoginActivity login = (CommonPreviewLoginActivity) device.launch(
                new Intent(BelritoApplication.instance, CommonPreviewLoginActivity.class).putExtra("from", "your_profile"));
        device.command("type email preview@example.com");
        device.command("type password nope");
        device.command("tap login");
        assertTrue(device.until(() -> Device.dialog() != null));
        // A wrong password shows this message and hides the progress layout again.
        assertEquals("The e-mail or the password is wrong.", dialogText("message"));
        assertEquals(View.GONE, login.progressLayout.getVisibility());
        device.command("dialog tap ok");
        device.command("type password secret1");
        device.command("tap login");
        assertTrue(device.until(() -> device.top() instanceof CommonPreviewWebViewActivity));
        // A successful login finishes the login screen and opens the preview web page.
        assertTrue(login.isFinishing());
        assertEquals("shop-1", BelritoApplication.instance.previewShopId);
        // The typed password must not be left in preferences.
        assertNull(BelritoApplication.instance.preferences.getString("password", null));
        CommonPreviewWebViewActivity page = (CommonPreviewWebViewActivity) device.top();
        assertTrue(device.until(() -> page.progressView.getVisibility() == View.GONE));

        device.command("back");
        device.launch(new Intent(BelritoApplication.instance, CommonPreviewLoginActivity.class));
        // The scan button must start a scan request, which device.scan then answers with the code.
        device.command("tap scan");
        assertNotNull(device.scanRequest);
        device.scan("preview-token-1");
        assertTrue(device.until(() -> device.top() instanceof Theme5MainActivity));
        // Logging in by scan stores the scanned token as the preview access token.
        assertEquals("preview-token-1", BelritoApplication.instance.preferences.getString("previewAccessToken", null));
    }

    @Test
    public void aScannedPreviewCodeOpensThePreviewAndAWrongOneResumesScanning() throws Exception {
        ScanActivity scan = (ScanActivity) device.launch(new Intent(BelritoApplication.instance, ScanActivity.class));
        device.scan("no-such-token");
        // After an unknown code the screen asks for a new scan, so a new scan request appears.
        assertTrue(device.until(() -> device.scanRequest != null));
        assertEquals(View.GONE, scan.progressBar.getVisibility());
        assertEquals(View.GONE, scan.previewInfoView.getVisibility());
        // The default is true, so the assertion passes only if the flag was actually stored as
        // false.
        assertFalse(scan.preferences.getBoolean("hasPreview", true));

        device.scan("preview-token-1");
        assertTrue(device.until(() -> device.top() instanceof Theme5MainActivity));
        // Here the default is false, so only a stored true passes.
        assertTrue(scan.preferences.getBoolean("hasPreview", false));
        assertEquals("preview-token-1", scan.preferences.getString("previewAccessToken", null));
        // The valid token selects the shop whose id the server returns.
        assertEquals("shop-1", BelritoApplication.instance.previewStoreId);
    }

    @Test
    public void theScanScreensButtonsOpenThePreviewAndThePanelPages() throws Exception {
        // Preferences stand for an earlier preview, and the info view must show the stored shop
        // domain.
        BelritoApplication.instance.preferences.edit().putBoolean("hasPreview", true)
                .putString("previewAccessToken", "preview-token-1").putString("previewShopDomain", "127.0.0.1:8765").apply();
        // With no preview token, the profile button goes through the preview login.
        BelritoApplication.instance.previewToken = null;
        ScanActivity scan = (ScanActivity) device.launch(new Intent(BelritoApplication.instance, ScanActivity.class));
        assertEquals("127.0.0.1:8765", scan.previewInfoView.getText().toString());
        device.command("tap profile");
        assertEquals("your_profile", ((CommonPreviewLoginActivity) device.top()).from);
        device.command("back");
        // With a token set, the push-notification button opens the preview web page directly.
        BelritoApplication.instance.previewToken = "token";
        device.command("tap pushNotification");
        assertTrue(device.top() instanceof CommonPreviewWebViewActivity);
        assertEquals("push_notification", device.top().getIntent().getStringExtra("from"));
        device.command("back");
        device.command("tap previewAgain");
        assertTrue(device.until(() -> device.top() instanceof Theme5MainActivity));
        device.launch(new Intent(BelritoApplication.instance, ScanActivity.class));
        // The info row also reopens the preview in a new main activity.
        device.command("tap previewInfo");
        assertTrue(device.until(() -> device.top() instanceof Theme5MainActivity && device.top() != scan));
    }
}
