/*
 * Posts DeferredActionRunnable with mode 0 to the basket's UI thread once a service call finishes,
 * ignoring both the outcome and the returned objects.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

public final class BasketRefreshCallback implements ResultCallback {
    public final CommonBasketActivity activity;

    @Override
    public final void onResult(boolean result, Object[] resultObjects)
    {
        this.activity.runOnUiThread(new DeferredActionRunnable(this.activity, 0));
    }

    public BasketRefreshCallback(CommonBasketActivity activity)
    {
        this.activity = activity;
    }
}
