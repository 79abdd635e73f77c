/*
 * Checks a cold start of the app against the REST test server. The application object must be the
 * shared instance, and the live-config screen must show its loader as soon as it is created. A
 * launch through the package's launcher intent must end on the theme's main screen, with the shop
 * name, the recommended-products flag and the review integration stored.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.model.Integration;
import com.belrito.base.util.AccountUtils;
import com.belrito.theme5.activity.Theme5MainActivity;
import device.Device;
import io.realm.Realm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherShowsItsLoaderThenStoresTheLiveConfigAndOpensTheMainScreen() throws Exception {
        server.RestApi.start();
        Context app = RuntimeEnvironment.getApplication();
        assertSame(app, BelritoApplication.instance);
        assertEquals(View.VISIBLE, Robolectric.buildActivity(LiveConfigActivity.class).create().get().loadingView.getVisibility());

        Device device = new Device();
        device.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Polls at most 100 × 50 ms, about five seconds, so a start that never reaches the main
        // screen fails on the next assertion instead of hanging.
        for (int i = 0; i < 100 && !(device.top() instanceof Theme5MainActivity); i++) {
            device.waitFor(50);
        }
        assertEquals(Theme5MainActivity.class, device.top().getClass());
        assertEquals("Belrito", AccountUtils.getShopInfo(Realm.getDefaultInstance()).getName());
        assertTrue(AccountUtils.getThemeConfig(Realm.getDefaultInstance()).isRecommendedProductsEnabled());
        assertTrue(Integration.isIntegrationActive("review"));
    }
}
