/*
 * Runnable run after a failed profile save: it enables the save button again and shows the store's
 * message in a dialog with one OK button.
 */
package app.feedback;

import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.util.AlertDialogHelper;

import com.belrito.R.string;

/**
 * Kind 2: the store did not save the profile: its message is shown and save works again.
 */
public final class ErrorMessageRunnable implements Runnable {
    public final CommonEditProfileFragment fragment;
    public final Object[] results;
    public final int kind;

    public ErrorMessageRunnable(CommonEditProfileFragment fragment, Object[] results, int kind) {
        this.fragment = fragment;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.saveButton.setEnabled(true);
        // The first result is used only when it is a String; null, an empty array or another type
        // falls back to the general error text, so {42} shows the general message.
        String message = results != null && results.length > 0 && results[0] instanceof String ? (String) results[0] : fragment.getString(string.ann_error_has_occured);
        new AlertDialogHelper(fragment.getHostActivity()).showMessage(message, fragment.getString(string.button_title_ok), null, false);
    }
}
