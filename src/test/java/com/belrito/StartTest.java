package com.belrito;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import com.belrito.base.activity.LiveConfigActivity;
import device.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherShowsItsLoadingView() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = new Device().launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertSame(app, BelritoApplication.instance);
        assertTrue(activity instanceof LiveConfigActivity);
        assertTrue(((LiveConfigActivity) activity).loadingView.isShown());
    }
}
