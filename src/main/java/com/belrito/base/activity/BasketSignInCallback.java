/*
 * Passes the outcome of a basket load to BasketSignInTask on the basket's UI thread; the returned
 * objects are dropped and only the boolean travels on.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

public final class BasketSignInCallback implements ResultCallback {
    public final CommonBasketActivity activity;

    @Override
    public final void onResult(boolean result, Object[] resultObjects)
    {
        this.activity.runOnUiThread(new BasketSignInTask(this.activity, result));
    }

    public BasketSignInCallback(CommonBasketActivity activity)
    {
        this.activity = activity;
    }
}
