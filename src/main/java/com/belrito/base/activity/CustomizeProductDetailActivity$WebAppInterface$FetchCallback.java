package com.belrito.base.activity;

import android.content.Intent;

import com.belrito.base.util.BooleanCallback;
import com.belrito.base.util.CommonFunctions;

/**
 * The product that the customiser page asked for is loaded: the wait ends and its screen opens,
 * with the category it was asked from.
 */
public final class CustomizeProductDetailActivity$WebAppInterface$FetchCallback implements BooleanCallback {
    public final CustomizeProductDetailActivity.WebAppInterface webAppInterface;
    public final long productId;
    public final long categoryId;

    public CustomizeProductDetailActivity$WebAppInterface$FetchCallback(CustomizeProductDetailActivity.WebAppInterface webAppInterface, long productId, long categoryId) {
        this.webAppInterface = webAppInterface;
        this.productId = productId;
        this.categoryId = categoryId;
    }

    @Override
    public void onComplete(boolean found) {
        CustomizeProductDetailActivity activity = webAppInterface.outer;
        activity.runOnUiThread(() -> {
            activity.progressDialog.dismiss();
            if (found) {
                activity.startActivity(new Intent(activity, CommonFunctions.getActivityClass("productDetail", true))
                        .putExtra("productId", "gid://shopify/Product/" + productId)
                        .putExtra("categoryId", "gid://shopify/Collection/" + categoryId));
            }
        });
    }
}
