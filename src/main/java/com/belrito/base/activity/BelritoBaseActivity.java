package com.belrito.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.belrito.base.model.ProductModel;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AccountUtils;

import io.realm.Realm;

/**
 * The base of the app's screens: its context, a main-thread handler and the product lookup
 * behind scanned codes and links.
 */
public class BelritoBaseActivity extends LocalizationActivity {
    /**
     * Bound to the main looper, so work posted to it runs on the UI thread whatever thread posts
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Activity getActivityContext() {
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Opens the product detail of a scanned or linked product id behind a progress dialog: at once
     * when its detail is stored, otherwise (none or only a list's copy) after the Storefront has found it.
     */
    public void openProduct(String productId) {
        AlertDialog dialog = com.belrito.base.util.CommonFunctions.createLoadingDialog(this);
        dialog.show();
        ProductModel stored = AccountUtils.getProduct(Realm.getDefaultInstance(), productId);
        // A stored product with no variants counts as not stored, since a list's copy lacks them,
        // and it is fetched.
        if (stored != null && !stored.getVariants().isEmpty()) {
            // Completed at once with true, with no network call, while the dialog still shows.
            new DialogDismissLooperCallback(this, dialog, productId).onComplete(true);
        } else {
            ServiceCalls.fetchProduct(productId, new DialogDismissCallback(this, dialog, productId));
        }
    }
}
