/*
 * Acts on the result of a customized-product upload step on the UI thread. Success resumes the
 * upload on the activity with the stored start and end times and 0 as the last argument. Failure
 * shows the generic error message with an OK button. Dismissing that message runs
 * ErrorDismissListener kind 3.
 */
package com.belrito.base.activity;

import com.belrito.base.util.AlertDialogHelper;

import app.actions.ErrorDismissListener;
import com.belrito.R.string;

public final class WebAppRetryRunnable implements Runnable {

    public final CustomizeProductDetailActivity.WebAppInterface.UploadCallback outerAction;
    public final boolean success;
    /**
     * Times given back unchanged to resumeUpload on success; they are not used on failure.
     */
    public final long startTime;
    public final long endTime;

    public WebAppRetryRunnable(CustomizeProductDetailActivity.WebAppInterface.UploadCallback action, boolean success, long startTime, long endTime) {
        this.outerAction = action;
        this.success = success;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        if (success) {
            CustomizeProductDetailActivity activity = outerAction.webAppInterface.outer;
            activity.resumeUpload(startTime, endTime, 0);
        } else {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(outerAction.webAppInterface.outer);
            String alertMessage = outerAction.webAppInterface.outer.getString(string.ann_error_has_occured);
            String buttonY = outerAction.webAppInterface.outer.getString(string.button_title_ok);
            CustomizeProductDetailActivity activity = outerAction.webAppInterface.outer;
            alertDialogHelper.showMessage(alertMessage, buttonY, new ErrorDismissListener(activity, 3), false);
        }
    }

}
