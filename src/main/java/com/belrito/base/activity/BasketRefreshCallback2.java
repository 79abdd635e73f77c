/*
 * Hands a basket service result to a BasketProtectionRunnable, which runs on the basket activity's
 * UI thread.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

public final class BasketRefreshCallback2 implements ResultCallback {
    public final CommonBasketActivity activity;

    public BasketRefreshCallback2(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        // Runs the runnable on the UI thread, whatever thread delivered the result, so it may
        // update views.
        activity.runOnUiThread(new BasketProtectionRunnable(activity, success, results));
    }
}
