package com.belrito.base.activity;

import android.app.Activity;
import android.view.View;

import com.belrito.base.util.AlertDialogHelper;

import com.belrito.R.string;

/**
 * Kind 0: the basket's checkout could not go on; the wait ends, the basket shows the cart as the
 * store has it now, and the user is told.
 */
public final class BooleanResultRunnable implements Runnable {
    public final Activity activity;
    public final boolean success;
    public final int kind;

    public BooleanResultRunnable(Activity activity, boolean success, int kind) {
        this.activity = activity;
        this.success = success;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The activity must be a CommonBasketActivity; any other activity makes this cast throw
        // ClassCastException.
        CommonBasketActivity basket = (CommonBasketActivity) activity;
        basket.progressLayout.setVisibility(View.GONE);
        basket.refreshItems();
        basket.refreshTotals();
        // The message is shown after the basket is refreshed, so the cart behind it is already
        // current.
        new AlertDialogHelper(basket).showMessage(basket.getString(string.checkout_not_possible), basket.getString(string.button_title_ok), null, false);
    }
}
