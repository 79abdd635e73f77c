/*
 * Receives the result of a review submission and posts a ReviewSubmitResultRunnable on the
 * activity's UI thread. The runnable carries the dialog and the success flag; the result values
 * themselves are not used.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;

import androidx.annotation.Nullable;

import com.belrito.base.service.ResultCallback;

public class ReviewCreateCallback implements ResultCallback {
    public final CommonCreateReviewListActivity activity;
    public final AlertDialog dialog;

    public ReviewCreateCallback(CommonCreateReviewListActivity commonCreateReviewListActivity, AlertDialog alertDialog) {
        this.activity = commonCreateReviewListActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onResult(boolean success, @Nullable Object ... results) {
        activity.runOnUiThread(new ReviewSubmitResultRunnable(this, dialog, success));
    }
}
