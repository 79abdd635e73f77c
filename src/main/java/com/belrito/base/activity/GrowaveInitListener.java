package com.belrito.base.activity;

import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment;
import com.belrito.base.service.ResultCallback;

/**
 * Growave has started the customer's session (kind: the provider's number): the loyalty page loads
 * again.
 */
public final class GrowaveInitListener implements ResultCallback {
    public final CommonLoyaltyFragment fragment;
    public final int kind;

    public GrowaveInitListener(CommonLoyaltyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // On the UI thread, the success flag decides what ConditionalUiRunnable does with the
        // fragment.
        fragment.requireActivity().runOnUiThread(new ConditionalUiRunnable(success, fragment));
    }
}
