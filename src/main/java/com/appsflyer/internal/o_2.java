package com.appsflyer.internal;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * A basket step on the UI thread; kind 2 shows the discount code field.
 */
public final class o_2 implements Runnable {
    public final CommonBasketActivity activity;
    public final int kind;

    public o_2(CommonBasketActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            activity.discountCodeLayout.setVisibility(View.VISIBLE);
        }
    }
}
