package com.belrito.base.activity;

import com.belrito.base.util.AlertDialogHelper;

import resources.StringIds;

import java.util.HashMap;
import java.util.Objects;

/**
 * Shows a basket update result and always hides the progress layout last.
 */
public final class BasketResultRunnable implements Runnable {

    public final CommonBasketActivity activity;

    public final boolean success;

    public final Object[] results;

    public BasketResultRunnable(CommonBasketActivity commonBasketActivity, boolean z, Object[] objArr) {
        this.activity = commonBasketActivity;
        this.success = z;
        this.results = objArr;
    }

    @Override
    public final void run() {
        CommonBasketActivity commonBasketActivity = this.activity;
        boolean z = this.success;
        Object[] objArr = this.results;
        Objects.requireNonNull(commonBasketActivity);
        if (z) {
            commonBasketActivity.refreshItems();
            commonBasketActivity.refreshTotals();
        } else if (objArr != null && objArr.length == 2) {
            // Message and changed items came back together
            try {
                HashMap map = (HashMap) objArr[1];
                commonBasketActivity.adapter.applyErrors(map);
                commonBasketActivity.refreshItems();
                commonBasketActivity.refreshTotals();
                new AlertDialogHelper(commonBasketActivity.getActivityContext())
                        .showMessage((String) objArr[0], commonBasketActivity.getString(StringIds.button_title_ok).toUpperCase(), null, false);
            } catch (Exception e) {
            }
        } else if (objArr != null && objArr.length > 0) {
            new AlertDialogHelper(commonBasketActivity.getActivityContext())
                    .showMessage(objArr[0].toString(), commonBasketActivity.getActivityContext().getString(StringIds.button_title_ok),
                            new DeferredActionRunnable(commonBasketActivity, 0), false);
        }
        commonBasketActivity.progressLayout.setVisibility(8);
    }
}
