/*
 * Moves a completion signal onto the UI thread, where it sets up the product tabs with the
 * product, web view and container it was built with.
 */
package com.belrito.base.activity;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.belrito.base.model.ProductModel;
import com.belrito.base.util.BooleanCallback;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

/**
 * Once the pages of the product's tabs are stored, shows the tabs on the screen.
 */
public class ProductTabsCompletion implements BooleanCallback {
    public final Theme5ProductDetailActivity activity;
    public final ProductModel product;
    public final WebView webView;
    public final ViewGroup container;

    public ProductTabsCompletion(Theme5ProductDetailActivity activity, ProductModel product, WebView webView, ViewGroup container) {
        this.activity = activity;
        this.product = product;
        this.webView = webView;
        this.container = container;
    }

    @Override
    public void onComplete(boolean loaded) {
        // The loaded flag isn't checked, so the tabs are set up even after a failed load; view
        // work needs the UI thread, hence runOnUiThread.
        activity.runOnUiThread(() -> activity.setupProductTabs(product, webView, container));
    }
}
