/*
 * Click listener whose type code chooses the action on the wrapped object: type 0 runs the
 * forgot-password screen's back handling, type 1 logs in with the preview token saved in
 * preferences under previewAccessToken, which falls back to an empty string when none is stored,
 * and any other type dismisses the alert dialog.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.util.BelritoAlertDialogBuilder;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final int type;

    public final Object target;

    public DialogDismissClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonForgotPasswordActivity commonForgotPasswordActivity = (CommonForgotPasswordActivity) this.target;
                commonForgotPasswordActivity.onBackPressed();
                return;
            case 1:
                ScanActivity scanActivity = (ScanActivity) this.target;
                scanActivity.loginWithPreviewToken(scanActivity.preferences.getString("previewAccessToken", ""));
                return;
            default:
                ((BelritoAlertDialogBuilder) this.target).dialog.dismiss();
                return;
        }
    }
}
