/*
 * Forwards a service result to the basket screen, running a BasketOrAddressUpdateRunnable there
 * with the success flag and results.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

public final class BasketActivityCallback implements ResultCallback {
    public final CommonBasketActivity activity;

    public BasketActivityCallback(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        // runOnUiThread lets the runnable touch views even when the service calls back on a worker
        // thread.
        activity.runOnUiThread(new BasketOrAddressUpdateRunnable(activity, success, results, 0));
    }
}
