/*
 * Updates the basket screen's shipping protection section from the success flag and result array
 * this Runnable was built with. On success it looks up the route integration, picks the first
 * price tier whose maximum covers the subtotal in results[0], brings the checkbox in line with
 * whether the cart already has protection, shows the tier price in the shop currency, and adds
 * protection again when the box is checked. On failure it removes any protection on the cart and
 * shows a no-coverage message with the checkbox hidden.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.model.Integration;
import com.belrito.base.model.RouteIntegration;
import com.belrito.base.model.RoutePriceTier;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.CommonFunctions;

import com.belrito.R.string;

import java.util.Iterator;

public final class BasketProtectionRunnable implements Runnable {

    public final CommonBasketActivity activity;

    public final boolean success;

    public final Object[] results;

    public BasketProtectionRunnable(CommonBasketActivity commonBasketActivity, boolean success, Object[] results) {
        this.activity = commonBasketActivity;
        this.success = success;
        this.results = results;
    }

    @Override
    public final void run() {
        activity.progressLayout.setVisibility(View.GONE);
        if (success) {
            // A null integration hides the layout, and there are no price tiers to read.
            RouteIntegration routeIntegration = AccountUtils.getIntegration(io.realm.Realm.getDefaultInstance(), Integration.getRouteKey());
            if (routeIntegration == null) {
                activity.protectionLayout.setVisibility(View.GONE);
                return;
            } else {
                activity.protectionLayout.setVisibility(View.VISIBLE);
            }
            activity.protectionCheckBox.setVisibility(View.VISIBLE);
            // results[0] is read as the subtotal string and parsed for the tier comparison below.
            Double subtotal = CommonFunctions.parseDouble((String) results[0]);
            Iterator iterator = routeIntegration.getPriceTiers().iterator();
            String price;
            // First tier whose limit covers the subtotal
            while (true) {
                if (!iterator.hasNext()) {
                    price = "";
                    break;
                }
                RoutePriceTier tier = (RoutePriceTier) iterator.next();
                // Tiers are checked in list order, so with tiers capped at 50 and 100 a subtotal
                // of 75 skips the first and takes the second's price and variant id; if none
                // covers it, price stays empty and protectionVariantId keeps whatever value it had
                // before.
                if (tier.getMaxSubtotal() >= subtotal) {
                    price = tier.getPrice();
                    activity.protectionVariantId = tier.getVariantId();
                    break;
                }
            }
            // Syncs the checkbox with whether the cart already carries protection, before the add
            // step below reads it.
            if (Integration.getRouteProtection() != null && !activity.protectionCheckBox.isChecked()) {
                activity.protectionCheckBox.setChecked(true);
            } else if (Integration.getRouteProtection() == null && activity.protectionCheckBox.isChecked()) {
                activity.protectionCheckBox.setChecked(false);
            }
            activity.protectionPriceTv.setText(CommonFunctions.formatPrice(price, AccountUtils.getShopInfo(io.realm.Realm.getDefaultInstance()).getCurrencyCode()));
            // A checked box sends the add request for the chosen tier's variant and shows progress
            // again while it runs, with BasketRefreshCallback receiving the result; an unchecked
            // box is simply enabled.
            if (activity.protectionCheckBox.isChecked()) {
                activity.progressLayout.setVisibility(View.VISIBLE);
                Integration.addRouteProtection(activity.protectionVariantId, new BasketRefreshCallback(activity));
            } else {
                activity.protectionCheckBox.setEnabled(true);
            }
            // Runs only on the first pass for this activity: the box is set from the cart's
            // protection state, the integration's initialActive setting can force it on, and it is
            // enabled; these changes come after the add step, so they only touch the checkbox in
            // this pass.
            if (!activity.protectionInitialized) {
                if (BelritoApplication.instance.cart != null) {
                    activity.protectionCheckBox.setChecked(Integration.getRouteProtection() != null);
                }
                if ("true".equals(Integration.getIntegrationValue("route", "initialActive"))) {
                    activity.protectionCheckBox.setChecked(true);
                }
                activity.protectionInitialized = true;
                activity.protectionCheckBox.setEnabled(true);
            }
            return;
        }
        // Failure path: protection already on the cart is removed, and the section stays visible
        // with a no-coverage message in place of the checkbox.
        activity.protectionCheckBox.setEnabled(true);
        if (Integration.getRouteProtection() != null) {
            Integration.removeRouteProtection(Integration.getRouteProtection(), new BasketRefreshCallback(activity));
        }
        activity.protectionLayout.setVisibility(View.VISIBLE);
        activity.protectionCheckBox.setVisibility(View.GONE);
        activity.protectionPriceTv.setText(activity.getResources().getString(string.cart_protection_no_coverage));
    }
}
