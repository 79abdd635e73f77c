package com.belrito.base.adapter;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.service.ResultCallback;

import app.ui.MultiTaskRunnable;

/**
 * An integration's products for the basket came: they are shown in the row on the UI thread.
 */
public final class IntegrationProductsCallback implements ResultCallback {
    public final CommonBasketAdapter adapter;
    public final CommonBasketAdapter.IntegrationProductHolder holder;

    public IntegrationProductsCallback(CommonBasketAdapter adapter, CommonBasketAdapter.IntegrationProductHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * The result may come off the UI thread, so the row is filled on it. adapter.context must be a
     * BelritoBaseActivity for this cast.
     */
    @Override
    public void onResult(boolean success, Object... results) {
        ((BelritoBaseActivity) adapter.context).runOnUiThread(new MultiTaskRunnable(this, success, results, holder, 0));
    }
}
