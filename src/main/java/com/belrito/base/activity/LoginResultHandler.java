package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

import java.util.Objects;

/**
 * Hands a login result to the UI thread; success and args are ignored here.
 */
public final class LoginResultHandler implements ResultCallback {
    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonLoginActivity commonLoginActivity = this.activity;
        Objects.requireNonNull(commonLoginActivity);
        commonLoginActivity.runOnUiThread(commonLoginActivity::onLoginFinished);
    }

    public LoginResultHandler(CommonLoginActivity commonLoginActivity) {
        this.activity = commonLoginActivity;
    }

    public final CommonLoginActivity activity;
}
