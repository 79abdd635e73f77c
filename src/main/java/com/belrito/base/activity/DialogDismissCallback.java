/*
 * Receives a boolean completion and forwards it, with the stored activity, dialog and message, to
 * a ProductOpenRunnable. The runnable is posted to the main looper. onComplete can therefore be
 * called from any thread while the runnable still works with the dialog on the UI thread.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.util.BooleanCallback;

import java.util.Objects;

public final class DialogDismissCallback implements BooleanCallback {

    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final String message;

    @Override
    public final void onComplete(boolean success) {
        Objects.requireNonNull(activity);
        new Handler(Looper.getMainLooper()).post(new ProductOpenRunnable(activity, dialog, success, message));
    }

    public DialogDismissCallback(BelritoBaseActivity activity, AlertDialog dialog, String message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

}
