package com.belrito.base.util;

import android.app.Activity;
import android.content.Intent;

import com.appsflyer.CreateOneLinkHttpTask;
import com.belrito.base.model.ProductModel;

import com.belrito.R.string;

/**
 * The invite link for a shared product: the share chooser opens with the product's title and the
 * link (the product's own link when no invite link came).
 */
public class ShareLinkListener implements CreateOneLinkHttpTask.ResponseListener {
    public final ProductModel product;
    public final Activity activity;

    public ShareLinkListener(ProductModel product, Activity activity) {
        this.product = product;
        this.activity = activity;
    }

    @Override
    public void onResponse(String link) {
        share(link);
    }

    @Override
    public void onResponseError(String error) {
        share(product.getShareLink());
    }

    void share(String link) {
        // A null link leaves just the title and a newline, so the chooser still opens.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + (link == null ? "" : link));
        // The chooser asks for an app each time, even when one is set as default.
        activity.startActivity(Intent.createChooser(intent, activity.getString(string.preview_button_title_tap_to_share)));
    }
}
