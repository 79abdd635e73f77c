package com.belrito.base.activity;

import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.model.ShippingRate;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.Analytics;
import com.belrito.base.util.AppSettings;
import com.belrito.base.util.CommonFunctions;

import java.util.Objects;

import app.res.Strings;

/**
 * Kind 0 handles a basket update result on a CommonBasketActivity; any other kind handles an
 * address deletion result on an AddressAdapter.
 */
public final class BasketOrAddressUpdateRunnable implements Runnable {
    public final int kind;
    public BasketOrAddressUpdateRunnable(Object o, boolean bl, Object[] nArray, int i) {
        this.kind = i;
        this.target = o;
        this.flag = bl;
        this.args = nArray;
    }

    public final Object target;
    public final boolean flag;
    public final Object[] args;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CommonBasketActivity activity = (CommonBasketActivity) target;
                boolean bl = this.flag;
                Object[] objectArray = this.args;
                // The loading view is hidden first so it clears on both success and failure.
                activity.progressLayout.setVisibility(View.GONE);
                if (bl) {
                    activity.refreshItems();
                    activity.refreshTotals();
                    // Checked after the refresh so an update that removed the last item triggers
                    // the empty-basket flow.
                    if (BelritoApplication.instance.getBasketItems().isEmpty()) {
                        CommonFunctions.onBasketEmpty();
                    }
                } else if (objectArray != null && objectArray.length > 0) {
                    AlertDialogHelper alertDialogHelper = new AlertDialogHelper(activity.getActivityContext());
                    alertDialogHelper.showMessage(objectArray[0].toString(), activity.getActivityContext().getString(Strings.button_title_ok), new DeferredUiUpdateRunnable(activity, 0), false);
                }
                break;
            }
            default: {
                CommonChooseAdressActivity.AddressAdapter addressAdapter = (CommonChooseAdressActivity.AddressAdapter) target;
                boolean bl = this.flag;
                Object[] objectArray = this.args;

                // Success also needs non-null args; a success with null args falls into the error
                // branch.
                if (bl && objectArray != null) {
                    ShippingRate shippingRate = AccountUtils.getShippingRate(io.realm.Realm.getDefaultInstance());
                    String nameWithCodeSecond = "";
                    if (shippingRate != null) {
                        if (!TextUtils.isEmpty(shippingRate.getCode())) {
                            nameWithCodeSecond = shippingRate.getCode();
                        }
                    }
                    Objects.requireNonNull(AppSettings.getInstance());
                    Analytics analytics = Analytics.getInstance();
                    AnalyticsEvent event = analytics.event;
                    Objects.requireNonNull(event);
                    AnalyticsEvent.Action deletedAction = AnalyticsEvent.Action.ADDRESS_DELETED;
                    event.action = deletedAction.toString();
                    event.category = AnalyticsEvent.Category.CHECKOUT.toString();
                    event.platform = "ANDROID";
                    event.label = null;
                    analytics.sendEvent(event);
                    // The user event is sent only when the stored shipping rate has a non-empty
                    // code; the general event is always sent.
                    if (nameWithCodeSecond != null && !TextUtils.isEmpty(nameWithCodeSecond)) {
                        Analytics.getInstance().sendUserEvent(nameWithCodeSecond, deletedAction.toString());
                    }
                    addressAdapter.activity.reloadAddresses();
                } else {
                    // On failure the button and progress view are restored before the dialog so
                    // the user can retry.
                    addressAdapter.activity.nextBtn.setEnabled(true);
                    addressAdapter.activity.progressBar.setVisibility(View.GONE);
                    // Uses the first argument as the message when present and non-null, otherwise
                    // the generic error text.
                    new AlertDialogHelper(addressAdapter.activity).showMessage(String.valueOf(objectArray != null && objectArray.length > 0 && objectArray[0] != null ? objectArray[0] : addressAdapter.activity.getString(Strings.ann_error_has_occured)), addressAdapter.activity.getString(Strings.button_title_ok).toUpperCase(), null, false);
                }
                break;
            }
        }
    }
}
