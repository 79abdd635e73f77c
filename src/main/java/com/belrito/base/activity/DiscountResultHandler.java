package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.BooleanCallback;

import com.belrito.R.string;

/**
 * The end of a discount code request: the basket shows the cart as the store now prices it, and a
 * code that the store doesn't apply is reported.
 */
public final class DiscountResultHandler implements BooleanCallback {
    public final CommonBasketActivity activity;

    public DiscountResultHandler(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean applied) {
        // The views change only on the UI thread, whatever thread ends the request.
        activity.runOnUiThread(() -> {
            activity.progressLayout.setVisibility(View.GONE);
            // The items and totals refresh on either outcome; only a refused code adds the
            // message.
            activity.refreshItems();
            activity.refreshTotals();
            if (!applied) {
                new AlertDialogHelper(activity).showMessage(activity.getString(string.discount_code_invalid), activity.getString(string.button_title_ok), null, false);
            }
        });
    }
}
