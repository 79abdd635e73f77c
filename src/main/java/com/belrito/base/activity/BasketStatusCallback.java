package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

/**
 * Posts DeferredActionRunnable with mode 0 to the UI thread, whatever the result.
 */
public final class BasketStatusCallback implements ResultCallback {
    public final CommonBasketActivity activity;

    @Override
    public final void onResult(boolean result, Object[] resultObjects)
    {
        this.activity.runOnUiThread(new DeferredActionRunnable(this.activity, 0));
    }

    public BasketStatusCallback(CommonBasketActivity activity)
    {
        this.activity = activity;
    }
}
