package com.belrito.base.activity;

import android.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import events.RefreshEvent;

/**
 * Runs deferred work whose outcome depends on a boolean captured at construction. Code 0 refreshes
 * a basket screen's items and totals on success, or calls its failure handler. Any other code
 * cancels an AlertDialog and, when the flag is set, posts a RefreshEvent on the default EventBus.
 */
public final class ConditionalActionRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final boolean flag;

    public ConditionalActionRunnable(Object target, boolean flag, int action) {
        this.action = action;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CommonBasketActivity basketActivity = (CommonBasketActivity) this.target;
                boolean success = this.flag;
                if (success) {
                    // Items are refreshed before totals; on false neither refresh runs, only
                    // handleFailure.
                    basketActivity.refreshItems();
                    basketActivity.refreshTotals();
                    break;
                }
                basketActivity.handleFailure();
                break;

            default:
                AlertDialog dialog = (AlertDialog) this.target;
                boolean postEvent = this.flag;
                // The dialog is cancelled whatever the flag says, so the flag only decides whether
                // the refresh broadcast happens.
                dialog.cancel();
                if(postEvent) {
                    EventBus.getDefault().post(new RefreshEvent());
                }
                break;
        }
    }
}
