/*
 * Closes a customize screen's progress dialog and, when asked, moves on to the basket screen.
 */
package com.belrito.base.activity;

import android.content.Intent;

import com.belrito.base.util.CommonFunctions;

public final class DismissAndOpenBasketRunnable implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final boolean openBasket;

    public DismissAndOpenBasketRunnable(CustomizeProductDetailActivity activity, boolean openBasket) {
        this.activity = activity;
        this.openBasket = openBasket;
    }

    @Override
    public final void run() {
        // The progress dialog is dismissed in both cases. Only when openBasket is true is the
        // basket started and this activity finished, so back from the basket does not return to
        // it.
        activity.progressDialog.dismiss();
        if (openBasket) {
            activity.startActivity(new Intent(activity, CommonFunctions.getActivityClass("basket", false)));
            activity.finish();
        }
    }
}
