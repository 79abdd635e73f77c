package com.belrito.base.activity;

import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment;
import com.belrito.base.service.ResultCallback;

/**
 * Smile has started the customer's session (kind: the provider's number): the loyalty page loads
 * again.
 */
public final class SmileInitListener implements ResultCallback {
    public final CommonLoyaltyFragment fragment;
    public final int kind;

    public SmileInitListener(CommonLoyaltyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // requireActivity throws if the fragment is no longer attached. Otherwise the outcome goes
        // to ConditionalUiRunnable on the main thread.
        fragment.requireActivity().runOnUiThread(new ConditionalUiRunnable(success, fragment));
    }
}
