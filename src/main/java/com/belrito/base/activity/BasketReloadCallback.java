/*
 * Once the basket update finishes, posts DeferredActionRunnable with mode 0 to the basket's UI
 * thread, whether the call succeeded or not.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

public final class BasketReloadCallback implements ResultCallback {
    public final CommonBasketActivity activity;

    @Override
    public final void onResult(boolean result, Object[] resultObjects)
    {
        this.activity.runOnUiThread(new DeferredActionRunnable(this.activity, 0));
    }

    public BasketReloadCallback(CommonBasketActivity activity)
    {
        this.activity = activity;
    }
}
