/*
 * Receives the result of a basket service call and ignores both the success flag and the
 * arguments; it schedules DeferredActionRunnable in mode 0 on the basket activity's UI thread.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

import java.util.Objects;

public final class BasketResultHandler implements ResultCallback {
    @Override
    public final void onResult(boolean success, Object[] args) {
        Objects.requireNonNull(activity);
        activity.runOnUiThread(new DeferredActionRunnable(activity, 0));
    }

    public BasketResultHandler(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }

    public final CommonBasketActivity activity;
}
