/*
 * Shows an error dialog after a failed request and offers a retry through the given RetryHandler.
 * Type 0 shows a general error message. Any other type shows a connection message, and adds a
 * second button for the shop website when the stored shop info has a non-empty website URL. Each
 * button action is wrapped in a small runnable class with a mode number before it goes to
 * AlertDialogHelper.
 */
package com.belrito.base.activity;

import android.text.TextUtils;

import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AlertDialogHelper;

import com.belrito.R.string;
import callback.RetryHandler;

public class ErrorDialogRunnable implements Runnable {

    public ErrorDialogRunnable(PreviewConfigActivity activity, int type, RetryHandler callback) {
        this.activity = activity;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        // In the else-if below, getShopInfo is called on the default Realm once for the null check
        // and again to read the URL.
        if (this.type == 0) {
            AlertDialogHelper dialogHelper = new AlertDialogHelper(this.activity.context);
            String message = this.activity.getString(string.ann_error_has_occured);
            String buttonTitle = this.activity.getString(string.application_alert_button_title_try_again);
            dialogHelper.showMessage(message, buttonTitle, new DelayedActionRunnable(this.callback, 0), false);
        } else if (AccountUtils.getShopInfo(io.realm.Realm.getDefaultInstance()) != null &&
                !TextUtils.isEmpty(AccountUtils.getShopInfo(io.realm.Realm.getDefaultInstance()).getWebsiteUrl())) {
            // A shop website is configured, so the dialog also offers to open it
            AlertDialogHelper dialogHelper = new AlertDialogHelper(this.activity.context);
            String message = this.activity.getString(string.no_connection_500_pop_up);
            String buttonTitle = this.activity.getString(string.application_alert_button_title_try_again);
            // The extra button opens the shop website through PendingActionRunnable.
            dialogHelper.showAlertWithAction(message, buttonTitle, new ActionRunnable(this.callback, 0), true, this.activity.getString(string.no_connection_shop_web), new PendingActionRunnable(this.activity, 0));
        } else {
            // Reached when type is not 0 and there is either no shop info or no website URL, so
            // only the retry button is offered.
            AlertDialogHelper dialogHelper = new AlertDialogHelper(this.activity.context);
            String message = this.activity.getString(string.no_connection_500_pop_up);
            String buttonTitle = this.activity.getString(string.application_alert_button_title_try_again);
            dialogHelper.showMessage(message, buttonTitle, new DeferredActionRunnable2(this.callback, 1), false);
        }
    }

    /**
     * activity supplies the context for the dialog and the localized strings for its message and
     * buttons.
     */
    public final PreviewConfigActivity activity;
    public final RetryHandler callback;
    public final int type;
}
