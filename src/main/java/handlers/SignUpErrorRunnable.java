/*
 * After a failed sign-up, hides the loading view and shows the message in a dialog with an OK
 * button.
 */
package handlers;

import android.view.View;

import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.util.AlertDialogHelper;

import com.belrito.R.string;

/**
 * Kind 2: the store did not create the account: the sign-up screen shows its message.
 */
public final class SignUpErrorRunnable implements Runnable {
    public final CommonSignUpActivity activity;
    public final Object[] results;
    public final int kind;

    public SignUpErrorRunnable(CommonSignUpActivity activity, Object[] results, int kind) {
        this.activity = activity;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.GONE);
        // The first result is used only when it is a String. Null, empty or non-text results fall
        // back to the generic error text.
        String message = results != null && results.length > 0 && results[0] instanceof String ? (String) results[0] : activity.getString(string.ann_error_has_occured);
        new AlertDialogHelper(activity).showMessage(message, activity.getString(string.button_title_ok), null, false);
    }
}
