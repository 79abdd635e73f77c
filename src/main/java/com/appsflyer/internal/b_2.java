package com.appsflyer.internal;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * An address book step on the UI thread; kind 2: what it needed first did not load.
 */
public final class b_2 implements Runnable {
    public final CommonChooseAdressActivity activity;
    public final int kind;

    public b_2(CommonChooseAdressActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            activity.onLoadFailed();
        }
    }
}
