/*
 * Hides the live config screen's loading view and shows an error dialog whose try-again button
 * answers "YES" to the waiting retry handler. An error code of 0 gets a generic error message. Any
 * other code gets the server-failure message, with a second button for the shop website when shop
 * info holds a non-empty website URL.
 */
package com.belrito.base.activity;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AlertDialogHelper;
import callback.RetryHandler;
import com.belrito.R.string;

public final class LiveConfigErrorRunnable implements Runnable {
    public final LiveConfigActivity activity;
    public final int errorCode;
    public final RetryHandler retryHandler;

    public LiveConfigErrorRunnable(LiveConfigActivity activity, int errorCode, RetryHandler retryHandler) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.retryHandler = retryHandler;
    }

    @Override
    public final void run() {
        // INVISIBLE rather than GONE keeps the loading view's space in the layout while the dialog
        // is up.
        activity.loadingView.setVisibility(View.INVISIBLE);
        if (errorCode == 0) {
            // Code 0 wraps the handler in DelayedActionRunnable and the other paths use
            // ActionRunnable; with action 0 both call answer("YES"), so retrying behaves the same.
            new AlertDialogHelper(activity).showMessage(
                    activity.getString(string.ann_error_has_occured),
                    activity.getString(string.application_alert_button_title_try_again),
                    new DelayedActionRunnable(retryHandler, 0), false);
        } else {
            // The website button is offered only when shop info exists and its URL is neither null
            // nor empty; missing shop info short-circuits before the URL is read.
            boolean hasWebsite = AccountUtils.getShopInfo(io.realm.Realm.getDefaultInstance()) != null &&
                    !TextUtils.isEmpty(AccountUtils.getShopInfo(io.realm.Realm.getDefaultInstance()).getWebsiteUrl());
            if (hasWebsite) {
                // The extra label and a PendingActionRunnable with code 0 form the second, website
                // action; true is passed where the single-button dialogs pass false.
                new AlertDialogHelper(activity).showAlertWithAction(
                        activity.getString(string.no_connection_500_pop_up),
                        activity.getString(string.application_alert_button_title_try_again),
                        new ActionRunnable(retryHandler, 0), true,
                        activity.getString(string.no_connection_shop_web),
                        new PendingActionRunnable(activity, 0));

            } else {
                new AlertDialogHelper(activity).showMessage(
                        activity.getString(string.no_connection_500_pop_up),
                        activity.getString(string.application_alert_button_title_try_again),
                        new ActionRunnable(retryHandler, 0), false);
            }
        }
    }
}
