package com.belrito.base.activity;

import com.belrito.BelritoApplication;
import com.belrito.base.model.Integration;
import com.belrito.base.model.RouteIntegration;
import com.belrito.base.model.RoutePriceTier;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.CommonFunctions;

import resources.StringIds;

import java.util.Iterator;

/**
 * Fills the protection row from the subtotal in the first result item.
 */
public final class BasketProtectionRunnable implements Runnable {

    public final CommonBasketActivity activity;

    public final boolean success;

    public final Object[] results;

    public BasketProtectionRunnable(CommonBasketActivity commonBasketActivity, boolean z, Object[] objArr) {
        this.activity = commonBasketActivity;
        this.success = z;
        this.results = objArr;
    }

    @Override
    public final void run() {
        CommonBasketActivity commonBasketActivity = this.activity;
        boolean z = this.success;
        Object[] objArr = this.results;
        commonBasketActivity.progressLayout.setVisibility(8);
        boolean checked = false;
        if (z) {
            // A null integration hides the layout, and there are no price tiers to read.
            RouteIntegration routeIntegration = AccountUtils.getIntegration(io.realm.Realm.getDefaultInstance(), Integration.getRouteKey());
            if (routeIntegration == null) {
                commonBasketActivity.protectionLayout.setVisibility(8);
                return;
            } else {
                commonBasketActivity.protectionLayout.setVisibility(0);
            }
            commonBasketActivity.protectionCheckBox.setVisibility(0);
            Double subtotal = CommonFunctions.parseDouble((String) objArr[0]);
            Iterator iterator = routeIntegration.getPriceTiers().iterator();
            String price;
            // First tier whose limit covers the subtotal
            while (true) {
                if (!iterator.hasNext()) {
                    price = "";
                    break;
                }
                RoutePriceTier tier = (RoutePriceTier) iterator.next();
                // Tiers are taken in stored order; with tiers of 50 and 100, a 70 subtotal picks
                // the 100 tier. If none cover it, price stays empty and the variant id keeps its
                // old value.
                if (tier.getMaxSubtotal() >= subtotal) {
                    price = tier.getPrice();
                    commonBasketActivity.protectionVariantId = tier.getVariantId();
                    break;
                }
            }
            // Keeps the checkbox in line with whether protection already exists.
            if (Integration.getRouteProtection() != null && !commonBasketActivity.protectionCheckBox.isChecked()) {
                commonBasketActivity.protectionCheckBox.setChecked(true);
            } else if (Integration.getRouteProtection() == null && commonBasketActivity.protectionCheckBox.isChecked()) {
                commonBasketActivity.protectionCheckBox.setChecked(false);
            }
            commonBasketActivity.protectionPriceTv.setText(CommonFunctions.formatPrice(price, AccountUtils.getShopInfo(io.realm.Realm.getDefaultInstance()).getCurrencyCode()));
            if (commonBasketActivity.protectionCheckBox.isChecked()) {
                commonBasketActivity.progressLayout.setVisibility(0);
                // Checked means protection is added with the chosen variant, with progress shown
                // until the callback returns.
                Integration.addRouteProtection(commonBasketActivity.protectionVariantId, new BasketRefreshCallback(commonBasketActivity));
            } else {
                commonBasketActivity.protectionCheckBox.setEnabled(true);
            }
            // Runs once per activity; the initialActive setting wins over the existing cart state.
            if (!commonBasketActivity.protectionInitialized) {
                if (BelritoApplication.instance.cart != null) {
                    commonBasketActivity.protectionCheckBox.setChecked(Integration.getRouteProtection() != null ? true : checked);
                }
                if ("true".equals(Integration.getIntegrationValue("route", "initialActive"))) {
                    commonBasketActivity.protectionCheckBox.setChecked(true);
                }
                commonBasketActivity.protectionInitialized = true;
                commonBasketActivity.protectionCheckBox.setEnabled(true);
            }
            return;
        }
        // On failure any existing protection is removed and a no-coverage text replaces the price.
        commonBasketActivity.protectionCheckBox.setEnabled(true);
        if (Integration.getRouteProtection() != null) {
            Integration.removeRouteProtection(Integration.getRouteProtection(), new BasketRefreshCallback(commonBasketActivity));
        }
        commonBasketActivity.protectionLayout.setVisibility(0);
        commonBasketActivity.protectionCheckBox.setVisibility(8);
        commonBasketActivity.protectionPriceTv.setText(commonBasketActivity.getResources().getString(StringIds.cart_protection_no_coverage));
    }
}
