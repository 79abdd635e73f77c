/*
 * Carries out one of five delayed actions chosen by an integer code; ActionClickListener and
 * LiveConfigErrorRunnable hand it to a Handler or a dialog button. The target is cast per code. It
 * can be a retry handler answered "YES", an order fragment to reload, or a shipping fragment that
 * gets a warning alert. It can also be a plain Runnable run if non-null, or, for any other code, a
 * main activity told to run its pending action.
 */
package com.belrito.base.activity;

import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.theme5.activity.Theme5MainActivity;
import callback.RetryHandler;
import com.belrito.R.drawable;
import com.belrito.R.string;
import tasks.SmileReadyRunnable;

public final class DelayedActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public DelayedActionRunnable(Object target, int action) {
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
                ((CommonOrderFragment) this.target).reload();
                break;
            case 2:
                CommonShippingFragment shippingFragment = (CommonShippingFragment) this.target;

                // The last-name address warning uses upper-cased title and button text, and its
                // button runs a SmileReadyRunnable with code 3 for the same fragment.
                new AlertDialogHelper(shippingFragment.getHostActivity()).showIconAlert(drawable.warning_icon,
                        shippingFragment.getString(string.alert_title_warning).toUpperCase(),
                        shippingFragment.getString(string.checkout_alert_message_adress_last_name_error),
                        shippingFragment.getString(string.button_title_ok).toUpperCase(),
                        new SmileReadyRunnable(shippingFragment, 3), false);
                break;
            case 3:
                // Code 3 is what ActionClickListener posts after dismissing a dialog, so a helper
                // with no stored action passes null here and nothing runs.
                Runnable runnable = (Runnable) this.target;
                if (runnable != null) {
                    runnable.run();
                    break;
                }
                break;

            default:
                ((Theme5MainActivity) this.target).runPendingAction();
                break;
        }
    }
}
