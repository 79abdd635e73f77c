/*
 * Runs on the UI thread after one of two operations ends, chosen by kind. Kind 0 finishes a basket
 * update on a CommonBasketActivity. Any other kind finishes an address deletion through a
 * CommonChooseAdressActivity.AddressAdapter. success and args carry the outcome, and args[0] is
 * read as the error message on failure. The basket path refreshes items and totals, or shows the
 * error with a deferred UI update on dismiss. The address path logs analytics and reloads the
 * addresses, or re-enables the next button and reports the error.
 */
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

import com.belrito.R.string;

public final class BasketOrAddressUpdateRunnable implements Runnable {
    public final int kind;
    public BasketOrAddressUpdateRunnable(Object target, boolean success, Object[] args, int kind) {
        this.kind = kind;
        this.target = target;
        this.success = success;
        this.args = args;
    }

    public final Object target;
    public final boolean success;
    public final Object[] args;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CommonBasketActivity activity = (CommonBasketActivity) target;
                // Progress is hidden before the branch so it disappears on both outcomes.
                activity.progressLayout.setVisibility(View.GONE);
                if (success) {
                    activity.refreshItems();
                    activity.refreshTotals();
                    // Checked after the refresh, so a basket left empty by the update triggers the
                    // app's empty-basket handling.
                    if (BelritoApplication.instance.getBasketItems().isEmpty()) {
                        CommonFunctions.onBasketEmpty();
                    }
                } else if (args != null && args.length > 0) {
                    // Dismissing this dialog runs DeferredUiUpdateRunnable kind 0; a failure with
                    // null or empty args shows nothing.
                    new AlertDialogHelper(activity.getActivityContext()).showMessage(args[0].toString(), activity.getActivityContext().getString(string.button_title_ok), new DeferredUiUpdateRunnable(activity, 0), false);
                }
                break;
            }
            default: {
                CommonChooseAdressActivity.AddressAdapter addressAdapter = (CommonChooseAdressActivity.AddressAdapter) target;

                if (success && args != null) {
                    // The stored shipping rate's code, if present and non-empty, keys the per-user
                    // analytics event below; otherwise shippingCode stays empty.
                    ShippingRate shippingRate = AccountUtils.getShippingRate(io.realm.Realm.getDefaultInstance());
                    String shippingCode = "";
                    if (shippingRate != null) {
                        if (!TextUtils.isEmpty(shippingRate.getCode())) {
                            shippingCode = shippingRate.getCode();
                        }
                    }
                    Objects.requireNonNull(AppSettings.getInstance());
                    Analytics analytics = Analytics.getInstance();
                    // Reuses the shared event object held by Analytics, overwriting its action,
                    // category, platform and label (cleared to null) before sending.
                    AnalyticsEvent event = analytics.event;
                    Objects.requireNonNull(event);
                    event.action = AnalyticsEvent.Action.ADDRESS_DELETED.toString();
                    event.category = AnalyticsEvent.Category.CHECKOUT.toString();
                    event.platform = "ANDROID";
                    event.label = null;
                    analytics.sendEvent(event);
                    // The per-user event is sent only when a shipping code was found.
                    if (shippingCode != null && !TextUtils.isEmpty(shippingCode)) {
                        Analytics.getInstance().sendUserEvent(shippingCode, AnalyticsEvent.Action.ADDRESS_DELETED.toString());
                    }
                    // Reloading the list makes the deleted address disappear from the screen.
                    addressAdapter.activity.reloadAddresses();
                } else {
                    // The next button is re-enabled and progress hidden, so the screen is usable
                    // again after the failure.
                    addressAdapter.activity.nextBtn.setEnabled(true);
                    addressAdapter.activity.progressBar.setVisibility(View.GONE);
                    // Falls back to the generic error string when args is null or empty, or when
                    // args[0] is null.
                    new AlertDialogHelper(addressAdapter.activity).showMessage(String.valueOf(args != null && args.length > 0 && args[0] != null ? args[0] : addressAdapter.activity.getString(string.ann_error_has_occured)), addressAdapter.activity.getString(string.button_title_ok).toUpperCase(), null, false);
                }
                break;
            }
        }
    }
}
