package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.CommonFunctions;

import java.util.Objects;

/**
 * Dismisses the dialog and, when openProduct is set, opens the detail screen for one product.
 */
public final class ProductOpenRunnable implements Runnable {

    public final BelritoBaseActivity activity;

    public final AlertDialog dialog;

    public final boolean openProduct;

    public final String productKey;

    public ProductOpenRunnable(BelritoBaseActivity belritoBaseActivity, AlertDialog alertDialog, boolean z, String str) {
        this.activity = belritoBaseActivity;
        this.dialog = alertDialog;
        this.openProduct = z;
        this.productKey = str;
    }

    @Override
    public final void run() {
        BelritoBaseActivity belritoBaseActivity = this.activity;
        AlertDialog alertDialog = this.dialog;
        boolean z = this.openProduct;
        String str = this.productKey;
        Objects.requireNonNull(belritoBaseActivity);
        // The dialog is dismissed even when nothing is opened.
        alertDialog.dismiss();
        if (z) {
            // Throws if no product matches productKey.
            String productId = AccountUtils.getProduct(io.realm.Realm.getDefaultInstance(), str).getId();
            String[] strArr = {productId};
            Objects.requireNonNull((ThemeBaseActivity) belritoBaseActivity.getActivityContext());
            Class activityClass = CommonFunctions.getActivityClass("productDetail", true);
            Intent intent = new Intent(belritoBaseActivity.getActivityContext(), activityClass);
            intent.putExtra("productId", productId);
            // The list holds only this product, so the detail screen has nothing to page through.
            intent.putExtra("productIdList", strArr);
            belritoBaseActivity.startActivity(intent);
        }
    }
}
