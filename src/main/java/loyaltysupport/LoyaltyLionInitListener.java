/*
 * Result callback for starting a LoyaltyLion session: the success flag and the fragment go to a
 * ConditionalUiRunnable that is run on the UI thread; any results passed in are not read.
 */
package loyaltysupport;

import com.belrito.base.activity.ConditionalUiRunnable;
import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment;
import com.belrito.base.service.ResultCallback;

/**
 * LoyaltyLion has started the customer's session: the loyalty page loads again.
 */
public final class LoyaltyLionInitListener implements ResultCallback {
    public final CommonLoyaltyFragment fragment;

    public LoyaltyLionInitListener(CommonLoyaltyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // requireActivity throws if the fragment is no longer attached when the result comes.
        fragment.requireActivity().runOnUiThread(new ConditionalUiRunnable(success, fragment));
    }
}
