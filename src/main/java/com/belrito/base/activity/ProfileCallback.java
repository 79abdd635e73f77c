package com.belrito.base.activity;

import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.service.ResultCallback;

/**
 * Kind 1: the customer's details reached the app's API, or not; the profile hears it.
 */
public final class ProfileCallback implements ResultCallback {
    public final CommonProfileFragment fragment;
    public final int kind;

    public ProfileCallback(CommonProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // Only the success flag is passed on to the profile.
        fragment.onCustomerInfoResult(success);
    }
}
