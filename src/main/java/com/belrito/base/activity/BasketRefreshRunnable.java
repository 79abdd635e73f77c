/*
 * Applies a basket-update result on the UI thread for a CommonBasketActivity. On success it
 * refreshes items and totals and clears the adapter's updating flag. On failure, a two-element
 * args means a message plus per-item errors. Any other shape means a message at most, followed by
 * a reload of the basket through BasketReloadCallback.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AlertDialogHelper;

import java.util.HashMap;

import com.belrito.R.string;

public final class BasketRefreshRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final Object[] args;
    public BasketRefreshRunnable(CommonBasketActivity commonBasketActivity, boolean success, Object[] args) {
        this.activity = commonBasketActivity;
        this.success = success;
        this.args = args;
    }

    @Override
    public final void run() {
        activity.progressLayout.setVisibility(View.GONE);
        if (success) {
            activity.refreshItems();
            activity.refreshTotals();
            CommonBasketAdapter commonBasketAdapter = activity.adapter;
            if (commonBasketAdapter != null) {
                commonBasketAdapter.updating = false;
            }
        } else {
            // args[0] is the message and args[1] a HashMap of item errors for the adapter; items
            // and totals are refreshed before and after the errors are applied. An exception
            // anywhere in this block ends it quietly, skipping the dialog.
            if (args != null && args.length == 2) {
                try {
                    activity.refreshItems();
                    activity.refreshTotals();
                    activity.adapter.applyErrors((HashMap) args[1]);
                    activity.refreshItems();
                    activity.refreshTotals();
                    new AlertDialogHelper(activity.getActivityContext()).showMessage((String) args[0], activity.getString(string.button_title_ok).toUpperCase(), null, false);
                } catch (Exception exception) {
                }
            } else {
                if (args != null && args.length > 0) {
                    new AlertDialogHelper(activity.getActivityContext()).showMessage((String) args[0], activity.getString(string.button_title_ok).toUpperCase(), null, false);
                }
                // The basket is reloaded from the service whether or not a message was shown.
                ServiceCalls.loadBasket(null, new BasketReloadCallback(activity));
            }
        }
    }
}
