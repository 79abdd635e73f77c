package callbacks;

import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.AlertDialogHelper;

import res.Strings;

/**
 * The store's answer to a password-reset request: the screen says that the e-mail is on its way,
 * or that it failed.
 */
public final class ForgotPasswordCallback implements ResultCallback {
    public final CommonForgotPasswordActivity activity;

    public ForgotPasswordCallback(CommonForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        activity.runOnUiThread(() -> new AlertDialogHelper(activity).showMessage(
                activity.getString(success ? Strings.forgot_password_sent : Strings.ann_error_has_occured),
                activity.getString(Strings.button_title_ok).toUpperCase(), null, false));
    }
}
