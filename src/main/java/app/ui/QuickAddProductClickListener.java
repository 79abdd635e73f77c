/*
 * Opens the product customisation screen for the quick-add sheet's product with its chosen
 * variant, or tries the click again later when no product id or variant is ready.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.util.CommonFunctions;

import graphql.GraphQlId;
import tasks.DeferredRunnable;

public class QuickAddProductClickListener implements View.OnClickListener {
    public final QuickAddToCartBottomSheetFragment fragment;
    public final String productId;

    public QuickAddProductClickListener(QuickAddToCartBottomSheetFragment fragment, String productId) {
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public void onClick(View v) {
        // Both a non-empty productId and a selected variant are needed to build the intent.
        if (!TextUtils.isEmpty(productId) && fragment.variantSelector.selectedVariant != null) {
            Intent intent = new Intent(fragment.getContext(), CustomizeProductDetailActivity.class);
            intent.putExtra("productId", productId);
            // The variant id is wrapped as a GraphQlId, reduced to its legacy id and passed as a
            // string in chooseVariant.
            intent.putExtra("chooseVariant", String.valueOf(
                    CommonFunctions.getLegacyId(
                            new GraphQlId(fragment.variantSelector.selectedVariant.getId()))));
            fragment.startActivity(intent);
        } else {
            // Otherwise a DeferredRunnable built with this listener and kind 2 is posted on the
            // root layout, to run 200 ms later.
            fragment.rootLayout.postDelayed(new DeferredRunnable(this, 2), 200);
        }
    }
}
