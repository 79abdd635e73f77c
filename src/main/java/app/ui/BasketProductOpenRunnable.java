/*
 * Opens the product-detail screen for a basket product and records a "cart" product view first. It
 * hides the adapter's loading overlay if there is one. It then writes the product id into slot 0
 * of the caller's array and starts the activity with the id, the array and position 0.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.model.ProductModel;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AppSettings;
import com.belrito.base.util.CommonFunctions;

import io.realm.Realm;

public final class BasketProductOpenRunnable implements Runnable {
    public final CommonBasketAdapter adapter;
    public final String[] productIds;
    public final String productId;

    public BasketProductOpenRunnable(CommonBasketAdapter adapter, String[] productIds, String productId) {
        this.adapter = adapter;
        this.productIds = productIds;
        this.productId = productId;
    }

    @Override
    public final void run() {
        if (adapter.loadingLayout != null) adapter.loadingLayout.setVisibility(View.GONE);
        // The write goes into the caller's array itself, so index 0 of the "productIdList" extra
        // always matches the "position" extra of 0.
        productIds[0] = productId;
        // The product is read through the default Realm instance to supply the logged view event.
        ProductModel product = AccountUtils.getProduct(Realm.getDefaultInstance(), productId);
        AppSettings.getInstance().logProductView(product, "cart");
        Intent intent = new Intent(adapter.context, CommonFunctions.getActivityClass("productDetail", true));
        intent.putExtra("productId", productId);
        intent.putExtra("productIdList", productIds);
        intent.putExtra("position", 0);
        adapter.context.startActivity(intent);
    }
}
