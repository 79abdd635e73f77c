package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.util.BooleanCallback;

/**
 * The end of a discount code request: the basket's progress goes (C12 shows the outcome).
 */
public final class DiscountResultHandler implements BooleanCallback {
    public final CommonBasketActivity activity;

    public DiscountResultHandler(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean applied) {
        activity.runOnUiThread(() -> activity.progressLayout.setVisibility(View.GONE));
    }
}
