/*
 * Routes a service result to one of two screens by mode: mode 0 ignores the result and posts
 * DeferredActionRunnable mode 0 to the basket screen, and any other mode passes the result to the
 * product-detail screen's DismissAndOpenBasketRunnable.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

public final class BasketOrActivityCallback implements ResultCallback {
    public final int mode;
    public final Object activity;

    @Override
    public final void onResult(boolean result, Object[] resultObjects) {
        switch (this.mode) {
            case 0:
                // The stored activity must match the mode, or this cast throws ClassCastException.
                final CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.activity;
                commonBasketActivity.runOnUiThread(new DeferredActionRunnable(commonBasketActivity, 0));
                return;
            default:
                final CustomizeProductDetailActivity customizeProductDetailActivity = (CustomizeProductDetailActivity) this.activity;
                customizeProductDetailActivity.runOnUiThread(new DismissAndOpenBasketRunnable(customizeProductDetailActivity, result));
        }
    }

    public BasketOrActivityCallback(final BelritoBaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
