/*
 * Adds one variant line to the cart through ServiceCalls.addToCart, then shows a short toast on
 * the helper's activity saying whether the cart took it.
 */
package com.belrito.base.util;

import android.widget.Toast;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.model.ProductItem;
import com.belrito.base.service.ServiceCalls;

import java.util.ArrayList;

import graphql.GraphQlBuilder;
import com.belrito.R.string;

/**
 * Puts an offered product into the cart and says whether the store took it.
 */
public final class ProductCartHelper {
    public final BelritoBaseActivity activity;

    public ProductCartHelper(BelritoBaseActivity activity) {
        this.activity = activity;
    }

    public void addProduct(String productId, String variantId, int quantity, ProductItem item) {
        ArrayList<GraphQlBuilder.GraphQlLine> lines = new ArrayList<>();
        // The cart line carries only the variant id and the quantity; its third field is left
        // null.
        lines.add(new GraphQlBuilder.GraphQlLine(variantId, quantity, null));
        // The reply only picks the toast text. runOnUiThread runs the toast at once when called on
        // the main thread, and otherwise posts it there, because toasts are shown from that
        // thread.
        ServiceCalls.addToCart(lines, (success, results) -> activity.runOnUiThread(() ->
                Toast.makeText(activity, success ? string.added_to_cart : string.ann_error_has_occured, Toast.LENGTH_SHORT).show()));
    }
}
