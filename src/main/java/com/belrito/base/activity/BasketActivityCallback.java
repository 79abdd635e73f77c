package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

public final class BasketActivityCallback implements ResultCallback {
    public final CommonBasketActivity activity;

    public BasketActivityCallback(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonBasketActivity commonBasketActivity = this.activity;
        commonBasketActivity.runOnUiThread(new BasketOrAddressUpdateRunnable(commonBasketActivity, success, results, 0));
    }
}
