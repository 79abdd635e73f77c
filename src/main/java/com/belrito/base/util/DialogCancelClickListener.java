package com.belrito.base.util;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belrito.base.view.BelritoEditText;

/**
 * The cancel button of an amount dialog: it closes with the keyboard and changes nothing.
 */
public final class DialogCancelClickListener implements View.OnClickListener {
    public final AlertDialogHelper helper;
    public final BelritoEditText field;
    public final AlertDialog dialog;

    public DialogCancelClickListener(AlertDialogHelper helper, BelritoEditText field, AlertDialog dialog) {
        this.helper = helper;
        this.field = field;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // helper.context must be an Activity, or the cast throws and the dialog stays open.
        CommonFunctions.hideKeyboard((Activity) helper.context);
        // Nothing reaches a listener, so what the user typed is dropped.
        dialog.dismiss();
    }
}
