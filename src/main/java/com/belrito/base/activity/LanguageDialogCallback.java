/*
 * Passes a request's results, with the open dialog, to a MultiStoreListUpdater for the language
 * and currency screen.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.service.ResultCallback;

public final class LanguageDialogCallback implements ResultCallback {
    public final CommonChooseLanguageAndCurrencyActivity activity;
    public final AlertDialog dialog;

    public LanguageDialogCallback(CommonChooseLanguageAndCurrencyActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        // myLooper() is the calling thread's looper, so the updater runs on the thread that
        // delivered the result, and that thread needs a looper.
        new Handler(Looper.myLooper()).post(new MultiStoreListUpdater(activity, dialog, results));
    }
}
