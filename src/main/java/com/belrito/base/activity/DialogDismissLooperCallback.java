/*
 * Forwards an action completion to a ProductOpenRunnable together with the stored activity, dialog
 * and message. The runnable is posted to the looper of the calling thread, not the main one, so
 * onComplete must run on a thread that has a looper. Otherwise Looper.myLooper() returns null and
 * creating the Handler fails.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.util.ActionCallback;

import java.util.Objects;

public final class DialogDismissLooperCallback implements ActionCallback {

    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final String message;

    @Override
    public final void onComplete(boolean success) {
        Objects.requireNonNull(activity);
        new Handler(Looper.myLooper()).post(new ProductOpenRunnable(activity, dialog, success, message));
    }

    public DialogDismissLooperCallback(BelritoBaseActivity activity, AlertDialog dialog, String message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

}
