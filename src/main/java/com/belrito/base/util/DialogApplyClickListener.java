package com.belrito.base.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belrito.base.view.BelritoEditText;

/**
 * The apply button of an amount dialog: a typed amount goes to the listener and the dialog
 * closes; an empty field only closes it.
 */
public final class DialogApplyClickListener implements View.OnClickListener {
    public final AlertDialogHelper helper;
    public final BelritoEditText field;
    public final AlertDialog dialog;
    public final ActionCallback listener;

    public DialogApplyClickListener(AlertDialogHelper helper, BelritoEditText field, AlertDialog dialog, ActionCallback listener) {
        this.helper = helper;
        this.field = field;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // helper.context must be an Activity, or the cast throws before the dialog closes.
        CommonFunctions.hideKeyboard((Activity) helper.context);
        dialog.dismiss();
        String amount = field.getText().toString();
        // An empty field reaches no listener, so the quantity is left as it was.
        if (!TextUtils.isEmpty(amount)) {
            listener.onQuantityChanged(Integer.parseInt(amount));
        }
    }
}
