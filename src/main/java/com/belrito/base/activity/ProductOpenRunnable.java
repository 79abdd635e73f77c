/*
 * Dismisses a dialog and, when openProduct is set, opens the product detail screen for a product
 * looked up by key in the default Realm. The product's id goes into the intent both on its own and
 * as a one-element id list, and the target activity class comes from CommonFunctions for the
 * productDetail key.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.CommonFunctions;

import java.util.Objects;

public final class ProductOpenRunnable implements Runnable {

    public final BelritoBaseActivity activity;

    public final AlertDialog dialog;

    public final boolean openProduct;

    public final String productKey;

    public ProductOpenRunnable(BelritoBaseActivity activity, AlertDialog dialog, boolean openProduct, String productKey) {
        this.activity = activity;
        this.dialog = dialog;
        this.openProduct = openProduct;
        this.productKey = productKey;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        // The dialog is dismissed whether or not a product is then opened.
        dialog.dismiss();
        if (openProduct) {
            String productId = AccountUtils.getProduct(io.realm.Realm.getDefaultInstance(), productKey).getId();
            String[] productIdList = {productId};
            // The activity context must be a ThemeBaseActivity: another class fails the cast and
            // null fails the check, either way before the intent is built.
            Objects.requireNonNull((ThemeBaseActivity) activity.getActivityContext());
            Class activityClass = CommonFunctions.getActivityClass("productDetail", true);
            Intent intent = new Intent(activity.getActivityContext(), activityClass);
            intent.putExtra("productId", productId);
            intent.putExtra("productIdList", productIdList);
            activity.startActivity(intent);
        }
    }
}
