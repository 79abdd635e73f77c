/*
 * Exercises shared base pieces: the alert helper's dialogs and the delay before their actions,
 * looking a product up by id from the base activity, error delivery from the recommendation
 * service, and the signal runnable's event. Dialog contents are read through Device. Timing is
 * driven by idling Robolectric's main looper, so anything posted there runs only when a test idles
 * it.
 */
package com.belrito.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.ui.SignalRunnable;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.service.RecommendationService;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import device.Device;
import events.StatusEvent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.belrito.R.drawable;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * Collects what callbacks and event handlers report. JUnit makes a new instance for each test
     * method, so every test starts with an empty list.
     */
    final List<Object> received = new ArrayList<>();

    /**
     * Device.find can return null, as the cancel check below shows, so asking for an absent view
     * ends in a NullPointerException here.
     */
    static String text(Dialog dialog, String id) {
        return ((TextView) Device.find(dialog.getWindow().getDecorView(), id)).getText().toString();
    }

    @Test
    public void helperDialogsShowTheirTextsAndActAfterTheirDismissal() {
        ThemeBaseActivity activity = Robolectric.buildActivity(ThemeBaseActivity.class).setup().get();
        AlertDialogHelper helper = new AlertDialogHelper(activity);
        helper.showIconAlert(drawable.warning_icon, "Uyarı", "Soyadı eksik", "Tamam", () -> received.add("ok"), false);
        Dialog dialog = Device.dialog();
        assertEquals("Soyadı eksik", text(dialog, "message"));
        assertEquals("TAMAM", text(dialog, "ok"));
        assertNotNull(Device.find(dialog.getWindow().getDecorView(), "icon"));
        assertNull(Device.find(dialog.getWindow().getDecorView(), "cancel"));
        Device.act(dialog.getWindow().getDecorView(), "tap", "ok");
        assertFalse(dialog.isShowing());
        // The OK action is delayed after the dismissal: nothing has run 400 ms later, and it has
        // run by 500 ms, so the delay lies between those two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(received.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of("ok"), received);

        helper.showAlertWithAction("Bağlantı yok", "Tekrar dene", () -> received.add("retry"), true, "Web sitesi", () -> received.add("web"));
        // The extra button is matched by its upper-cased label, which carries the dotted capital İ
        // of Turkish upper-casing.
        Device.act(Device.dialog().getWindow().getDecorView(), "tap", "\"WEB SİTESİ\"");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("ok", "web"), received);

        helper.showConfirmDialog("SİL", "Adres silinsin mi?", () -> received.add("delete"), "Tamam", "Vazgeç");
        assertEquals("SİL", text(Device.dialog(), "title"));
        Device.act(Device.dialog().getWindow().getDecorView(), "tap", "cancel");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Cancel closes the confirm dialog without running its delete action, so the list still
        // holds only "ok" and "web".
        assertNull(Device.dialog());
        assertEquals(2, received.size());

        helper.showMessage("Bir hata oluştu", "ok", null, false);
        assertEquals("OK", text(Device.dialog(), "ok"));
    }

    @Test
    public void aProductLookupOpensTheProductDetail() throws Exception {
        server.Storefront.start();
        Device device = new Device();
        ThemeBaseActivity activity = (ThemeBaseActivity) device.launch(new Intent(BelritoApplication.instance, ThemeBaseActivity.class));
        activity.openProduct("gid://shopify/Product/999");
        // An unknown product id must end with no dialog left and no new screen; the loop waits up
        // to five seconds for any dialog to go away.
        for (int i = 0; i < 100 && Device.dialog() != null; i++) {
            device.waitFor(50);
        }
        assertNull(Device.dialog());
        assertEquals(ThemeBaseActivity.class, device.top().getClass());

        activity.openProduct("gid://shopify/Product/1");
        for (int i = 0; i < 100 && device.top() == activity; i++) {
            device.waitFor(50);
        }
        Intent opened = device.top().getIntent();
        assertEquals(Theme5ProductDetailActivity.class, device.top().getClass());
        assertEquals("gid://shopify/Product/1", opened.getStringExtra("productId"));
        // The detail screen gets the looked-up id both as productId and as a single-entry
        // productIdList.
        assertEquals(1, opened.getStringArrayExtra("productIdList").length);
    }

    @Test
    public void aRestErrorIsHandledOnTheMainThread() throws Exception {
        server.RestApi.start();
        // Appending a path to the configured API base sends the request to an address the test
        // server answers with 404.
        BelritoApplication.instance.apiClientConfig += "/nowhere";
        new RecommendationService((success, results) -> {
            received.add(success);
            received.add(results[0]);
            received.add(Looper.myLooper() == Looper.getMainLooper());
        }).loadShowcases();
        // Each round sleeps in real time and then idles the main looper, because the callback is
        // checked to run on the main thread and only runs there when the looper is idled.
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failed request reports success false, the HTTP status 404 as its first result, and
        // delivery on the main thread.
        assertEquals(List.of(false, 404, true), received);
    }

    @Subscribe
    public void onStatus(StatusEvent event) {
        received.add(event.status);
    }

    @Test
    public void theSignalPostsAStatusEvent() {
        // Unregistering in finally keeps this instance off the default bus even when run() throws,
        // so later tests are not sent its events.
        EventBus.getDefault().register(this);
        try {
            SignalRunnable.INSTANCE.run();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(List.of(true), received);
    }
}
