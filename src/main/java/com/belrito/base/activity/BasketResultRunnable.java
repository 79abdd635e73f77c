/*
 * Applies the outcome of a basket update to the screen: success refreshes items and totals; a
 * failure with exactly two results applies per-item errors from results[1] and shows the message
 * from results[0]; any other non-empty failure shows its first result with an OK action that runs
 * DeferredActionRunnable. The progress layout is then hidden.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.util.AlertDialogHelper;

import com.belrito.R.string;

import java.util.HashMap;
import java.util.Objects;

public final class BasketResultRunnable implements Runnable {

    public final CommonBasketActivity activity;

    public final boolean success;

    public final Object[] results;

    public BasketResultRunnable(CommonBasketActivity commonBasketActivity, boolean success, Object[] results) {
        this.activity = commonBasketActivity;
        this.success = success;
        this.results = results;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        if (success) {
            activity.refreshItems();
            activity.refreshTotals();
        } else if (results != null && results.length == 2) {
            // Message and changed items came back together
            try {
                // results[1] must be a HashMap of item errors; any exception here, including a bad
                // cast, is swallowed and skips the remaining refresh and the dialog.
                activity.adapter.applyErrors((HashMap) results[1]);
                activity.refreshItems();
                activity.refreshTotals();
                new AlertDialogHelper(activity.getActivityContext())
                        .showMessage((String) results[0], activity.getString(string.button_title_ok).toUpperCase(), null, false);
            } catch (Exception e) {
            }
        } else if (results != null && results.length > 0) {
            // Here results[0] is shown through toString, so a non-string message still displays.
            new AlertDialogHelper(activity.getActivityContext())
                    .showMessage(results[0].toString(), activity.getActivityContext().getString(string.button_title_ok),
                            new DeferredActionRunnable(activity, 0), false);
        }
        activity.progressLayout.setVisibility(View.GONE);
    }
}
