package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

/**
 * Mode 0 and any other mode both post a BasketOrCustomizeTask. Its last argument tells the task
 * which activity type it was given.
 */
public final class BasketOrCustomizeCallback implements ResultCallback {
    public final int mode;
    public final Object activity;

    @Override
    public final void onResult(boolean result, Object[] resultObjects) {
        switch (this.mode) {
            case 0:
                final CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.activity;
                commonBasketActivity.runOnUiThread(new ConditionalActionRunnable(commonBasketActivity, result, 0));
                return;
            default:
                final CustomizeProductDetailActivity customizeProductDetailActivity = (CustomizeProductDetailActivity) this.activity;
                customizeProductDetailActivity.runOnUiThread(new DismissAndOpenBasketRunnable(customizeProductDetailActivity, result));
        }
    }

     public BasketOrCustomizeCallback(final BelritoBaseActivity activity, int n) {
        this.mode = n;
        this.activity = activity;
    }
}
