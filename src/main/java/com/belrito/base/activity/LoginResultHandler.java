package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

import java.util.Objects;

/**
 * Hands a login result to the UI thread; success and args are ignored here.
 */
public final class LoginResultHandler implements ResultCallback {
    @Override
    public final void onResult(boolean success, Object[] args) {
        Objects.requireNonNull(activity);
        activity.runOnUiThread(activity::onLoginFinished);
    }

    public LoginResultHandler(CommonLoginActivity activity) {
        this.activity = activity;
    }

    public final CommonLoginActivity activity;
}
