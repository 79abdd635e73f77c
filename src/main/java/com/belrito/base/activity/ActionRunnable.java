/*
 * Runs one of four deferred UI steps picked by an integer code, casting the shared target to the
 * type each code needs. It can answer a retry prompt with "YES", reveal an order fragment's
 * content, re-enable a shipping step's next button, or run a wrapped Runnable. A mismatched target
 * and code fail with ClassCastException when run.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import callback.RetryHandler;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public ActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                RetryHandler handler = (RetryHandler) this.target;

                handler.answer("YES");
                break;
            case 1:
                CommonOrderFragment orderFragment = (CommonOrderFragment) this.target;
                // The content view is shown and the loading view removed in the same pass, so the
                // two swap without a gap.
                orderFragment.contentView.setVisibility(View.VISIBLE);
                orderFragment.loadingView.setVisibility(View.GONE);
                break;
            case 2:
                CommonShippingFragment shippingFragment = (CommonShippingFragment) this.target;

                // Re-enabling the button and hiding the checkout activity's loading view together
                // end the shipping step's busy state.
                shippingFragment.nextButton.setEnabled(true);
                shippingFragment.checkoutActivity.loadingView.setVisibility(View.GONE);
                break;

            default:
                // Any code above 2 treats the target as a plain Runnable; a null target is ignored
                // rather than throwing.
                Runnable runnable = (Runnable) this.target;
                if (runnable != null) {
                    runnable.run();
                    break;
                }
                break;
        }
    }
}
