package com.belrito.base.util;

import android.view.View;

/**
 * A dialog's button: the dialog closes and the action runs.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final AlertDialogHelper helper;
    public final Runnable action;

    public DialogClickListener(AlertDialogHelper helper, Runnable action) {
        this.helper = helper;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the action runs, so an action that throws still leaves it
        // closed.
        helper.dialog.dialog.dismiss();
        action.run();
    }
}
