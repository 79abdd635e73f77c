package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.service.ResultCallback;

public final class LanguageDialogCallback implements ResultCallback {
    public final CommonChooseLanguageAndCurrencyActivity activity;
    public final AlertDialog dialog;

    public LanguageDialogCallback(CommonChooseLanguageAndCurrencyActivity commonChooseLanguageAndCurrencyActivity, AlertDialog alertDialog) {
        this.activity = commonChooseLanguageAndCurrencyActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonChooseLanguageAndCurrencyActivity commonChooseLanguageAndCurrencyActivity = this.activity;
        AlertDialog alertDialog = this.dialog;
        new Handler(Looper.myLooper()).post(new MultiStoreListUpdater(commonChooseLanguageAndCurrencyActivity, alertDialog, results));
    }
}
