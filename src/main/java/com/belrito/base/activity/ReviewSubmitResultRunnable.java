/*
 * Shows the outcome of a review submission on the UI thread. The progress dialog is dismissed
 * first in both cases. Success shows a titled dialog with the order-success icon, and its OK
 * button closes the review activity. Failure shows the generic error message with an OK button.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.DialogClickListener;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.util.Objects;

import com.belrito.R.drawable;
import com.belrito.R.string;

public final class ReviewSubmitResultRunnable implements Runnable {

    public final ReviewCreateCallback reviewCallback;
    public final AlertDialog dialog;
    public final boolean success;

    public ReviewSubmitResultRunnable(ReviewCreateCallback reviewCallback, AlertDialog dialog, boolean success) {
        this.reviewCallback = reviewCallback;
        this.dialog = dialog;
        this.success = success;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(reviewCallback);
        dialog.dismiss();
        if (success) {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(reviewCallback.activity);
            String alertMessage = reviewCallback.activity.getString(string.write_review_alert_message_success);
            String buttonTitle = reviewCallback.activity.getString(string.button_title_ok).toUpperCase();
            // Held as a method reference so the DialogClickListener can close the review screen
            // when OK is pressed.
            Runnable okAction = reviewCallback.activity::finish;
            // Builds the dialog directly with the upper-cased success title and the icon, then
            // shows and styles it before its button is set up.
            alertDialogHelper.dialog = new BelritoAlertDialogBuilder(alertDialogHelper.context,
                    BelritoApplication.instance.getResources().getString(string.write_review_alert_title_success).toUpperCase(),
                    alertMessage, null, null, drawable.order_success_icon, -1);
            alertDialogHelper.dialog.show();
            AlertDialogHelper.styleDialog(alertDialogHelper.dialog, alertDialogHelper.context);
            if (buttonTitle == null) {
                buttonTitle = BelritoApplication.instance.getResources().getString(string.button_title_ok).toUpperCase();
            }
            // The button is configured only if the dialog exposes one: it is made visible,
            // labelled in upper case, styled, and bound to okAction.
            if (alertDialogHelper.dialog.positiveButton() != null) {
                alertDialogHelper.dialog.positiveButton().setVisibility(View.VISIBLE);
                alertDialogHelper.dialog.positiveButton().setText(buttonTitle.toUpperCase());
                AlertDialogHelper.stylePositiveButton(alertDialogHelper.context, alertDialogHelper.dialog.positiveButton());
                alertDialogHelper.dialog.positiveButton().setOnClickListener(new DialogClickListener(alertDialogHelper, okAction));
            }
        } else {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(reviewCallback.activity);
            String alertMessage = reviewCallback.activity.getString(string.ann_error_has_occured);
            String buttonTitle = reviewCallback.activity.getString(string.button_title_ok).toUpperCase();
            // No dismiss action is passed, so the user stays on the review screen after a failure.
            alertDialogHelper.showMessage(alertMessage, buttonTitle, null, false);
        }
    }

}
