package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AlertDialogHelper;

import java.util.HashMap;

import app.res.Strings;

/**
 * Applies a basket update result; on failure with two args it shows per-item errors, otherwise it
 * reloads the basket.
 */
public final class BasketRefreshRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean flag;
    public final Object[] args;
    public BasketRefreshRunnable(CommonBasketActivity commonBasketActivity, boolean bl, Object[] args) {
        this.activity = commonBasketActivity;
        this.flag = bl;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean bl = this.flag;
        Object[] objectArray = this.args;
        activity.progressLayout.setVisibility(View.GONE);
        if (bl) {
            activity.refreshItems();
            activity.refreshTotals();
            CommonBasketAdapter commonBasketAdapter = activity.adapter;
            if (commonBasketAdapter != null) {
                // Clears the adapter's updating flag so it accepts the next change.
                commonBasketAdapter.updating = false;
            }
        } else {
            AlertDialogHelper alertDialogHelper;
            // Expects args[0] as a message string and args[1] as an error map; a wrong type is
            // caught and silently ignored.
            if (objectArray != null && objectArray.length == 2) {
                try {
                    activity.refreshItems();
                    activity.refreshTotals();
                    HashMap hashMap = (HashMap) objectArray[1];
                    // Errors are applied between two refreshes so items show their error state.
                    activity.adapter.applyErrors(hashMap);
                    activity.refreshItems();
                    activity.refreshTotals();
                    alertDialogHelper = new AlertDialogHelper(activity.getActivityContext());
                    String string = (String) objectArray[0];
                    String string2 = activity.getString(Strings.button_title_ok).toUpperCase();
                    alertDialogHelper.showMessage(string, string2, null, false);
                } catch (Exception exception) {
                }
            } else {
                if (objectArray != null && objectArray.length > 0) {
                    alertDialogHelper = new AlertDialogHelper(activity.getActivityContext());
                    String string = (String) objectArray[0];
                    String string2 = activity.getString(Strings.button_title_ok).toUpperCase();
                    alertDialogHelper.showMessage(string, string2, null, false);
                }
                // Reloads from the server even when no message is shown, to resync local state.
                ServiceCalls.loadBasket(null, new BasketReloadCallback(activity));
            }
        }
    }
}
