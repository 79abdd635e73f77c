/*
 * Runs on the UI thread after a product fetch. It always dismisses the dialog and, only when
 * success is true, opens the product detail screen for the holder's product id with a one-element
 * id list and position 0.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.belrito.base.util.CommonFunctions;

import java.util.Objects;

public final class ProductOpenRunnable implements Runnable {
    public final OrderDetailShopifyAdapter.ItemHolder holder;
    public final AlertDialog dialog;
    public final boolean success;

    public ProductOpenRunnable(OrderDetailShopifyAdapter.ItemHolder holder, AlertDialog dialog, boolean success) {
        this.holder = holder;
        this.dialog = dialog;
        this.success = success;
    }

    @Override
    public final void run() {
        // A null holder throws here, before the dialog is dismissed.
        Objects.requireNonNull(holder);
        dialog.dismiss();
        if (success) {
            Intent intent = new Intent(holder.context, CommonFunctions.getActivityClass("productDetail", true));
            intent.putExtra("productId", holder.productId);
            intent.putExtra("productIdList", new String[]{holder.productId});
            intent.putExtra("position", 0);
            holder.context.startActivity(intent);
        }
    }
}
