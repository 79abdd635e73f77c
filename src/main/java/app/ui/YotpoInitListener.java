package app.ui;

import com.belrito.base.activity.ConditionalUiRunnable;
import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment;
import com.belrito.base.service.ResultCallback;

/**
 * Yotpo has started the customer's session (kind: the provider's number): the loyalty page loads
 * again.
 */
public final class YotpoInitListener implements ResultCallback {
    public final CommonLoyaltyFragment fragment;
    public final int kind;

    public YotpoInitListener(CommonLoyaltyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // The success flag goes to ConditionalUiRunnable unchanged. requireActivity throws once
        // the fragment is detached, so a late answer fails here.
        fragment.requireActivity().runOnUiThread(new ConditionalUiRunnable(success, fragment));
    }
}
