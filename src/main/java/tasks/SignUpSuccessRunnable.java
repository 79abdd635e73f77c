/*
 * Ends a successful sign-up. It hides the loading view, gives the calling screen an OK result, and
 * shows an account-created message whose OK button finishes the activity.
 */
package tasks;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.util.AlertDialogHelper;

import com.belrito.R.string;

/**
 * Kind 2: the account is created: the sign-up screen says so and closes, back to the login.
 */
public final class SignUpSuccessRunnable implements Runnable {
    public final CommonSignUpActivity activity;
    public final int kind;

    public SignUpSuccessRunnable(CommonSignUpActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.GONE);
        // The result is set before the dialog, so it is in place whenever finish runs from the OK
        // button.
        activity.setResult(Activity.RESULT_OK);
        new AlertDialogHelper(activity).showMessage(activity.getString(string.account_created), activity.getString(string.button_title_ok), activity::finish, false);
    }
}
