/*
 * Refreshes the main tab bar on the UI thread after a background result, posting
 * MainTabbarRefreshRunnable with the fixed argument 2 whether or not the call succeeded, and
 * ignoring the results.
 */
package theme5.listeners;

import com.belrito.base.service.ResultCallback;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import tasks.MainTabbarRefreshRunnable;

public final class Theme5MainTabbarResultCallback implements ResultCallback {


    private final Theme5MainTabbarActivity activity;

    public Theme5MainTabbarResultCallback(final Theme5MainTabbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final boolean success, final Object[] results) {
        activity.runOnUiThread(new MainTabbarRefreshRunnable(activity,
                2));
    }
}
