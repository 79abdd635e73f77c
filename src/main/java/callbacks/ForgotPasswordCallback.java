package callbacks;

import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AlertDialogHelper;

import com.belrito.R.string;

/**
 * The store's answer to a password-reset request: the screen says that the e-mail is on its way,
 * or the store's reason (such as an address without an account), or that it failed.
 */
public final class ForgotPasswordCallback implements ResultCallback {
    public final CommonForgotPasswordActivity activity;

    public ForgotPasswordCallback(CommonForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // customerUserErrors in the answer make it a failure, whose message answerOf hands back here.
        if (success && ServiceCalls.answerOf("customerRecover", "customerUserErrors", true, results, this) == null) {
            // When answerOf returns null, this call shows no dialog.
            return;
        }
        // results[0] is shown only when it is a String. An empty or non-text result shows the
        // generic error. The button title is upper-cased in the device's default locale.
        activity.runOnUiThread(() -> new AlertDialogHelper(activity).showMessage(success ? activity.getString(string.forgot_password_sent)
                : results.length > 0 && results[0] instanceof String ? (String) results[0] : activity.getString(string.ann_error_has_occured),
                activity.getString(string.button_title_ok).toUpperCase(), null, false));
    }
}
