/*
 * Runnable that shows a failed address step in a dialog with one OK button, over the
 * address-choosing activity.
 */
package app.tasks;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.util.AlertDialogHelper;

import com.belrito.R.string;

/**
 * Kind 1: an address step failed; the store's message (or a general one) shows.
 */
public final class ShowErrorRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;
    public final Object[] errors;
    public final int kind;

    public ShowErrorRunnable(CommonChooseAdressActivity activity, Object[] errors, int kind) {
        this.activity = activity;
        this.errors = errors;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Unlike a String check, String.valueOf takes any first error: an exception shows its
        // toString and a null element shows "null"; only a null or empty array gets the general
        // message.
        new AlertDialogHelper(activity).showMessage(errors != null && errors.length > 0 ? String.valueOf(errors[0])
                : activity.getString(string.ann_error_has_occured), activity.getString(string.button_title_ok), null, false);
    }
}
