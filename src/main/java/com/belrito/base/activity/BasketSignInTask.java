package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.util.CommonFunctions;

/**
 * The cart was loaded again for checkout: a signed-in customer goes on to the checkout, a guest
 * to sign in first; a cart that did not load shows the failure.
 */
public final class BasketSignInTask implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean loaded;

    public BasketSignInTask(CommonBasketActivity activity, boolean loaded) {
        this.activity = activity;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        // The wait layer is hidden on both paths, before the failure dialog or the next screen.
        activity.progressLayout.setVisibility(View.GONE);
        if (!loaded) {
            activity.handleFailure();
            return;
        }
        // The lines and totals show the reloaded cart before the next screen opens over the
        // basket.
        activity.refreshItems();
        activity.refreshTotals();
        // A guest goes to sign-in with type "checkout"; a signed-in customer goes straight to the
        // checkout screen.
        activity.startActivity(BelritoApplication.instance.login ? new Intent(activity, CommonFunctions.getActivityClass("checkout", true))
                : new Intent(activity, CommonLoginActivity.class).putExtra("type", "checkout"));
    }
}
