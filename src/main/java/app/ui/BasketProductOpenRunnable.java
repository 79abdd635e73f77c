package app.ui;

import android.content.Intent;

import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.model.ProductModel;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AppSettings;
import com.belrito.base.util.CommonFunctions;

import io.realm.Realm;

/**
 * Posted after product data loads; hides the basket progress and opens product detail.
 */
public final class BasketProductOpenRunnable implements Runnable {
    public final CommonBasketAdapter adapter;
    public final String[] productIds;
    public final String productId;

    public BasketProductOpenRunnable(CommonBasketAdapter commonBasketAdapter, String[] productIdList, String str) {
        this.adapter = commonBasketAdapter;
        this.productIds = productIdList;
        this.productId = str;
    }

    @Override
    public final void run() {
        CommonBasketAdapter commonBasketAdapter = this.adapter;
        String[] productIdList = this.productIds;
        String str = this.productId;
        if (commonBasketAdapter.loadingLayout != null) commonBasketAdapter.loadingLayout.setVisibility(8);
        // Writes the id into slot 0 of the caller's array, so the array must not be empty, and
        // that change can be seen through the caller's reference.
        productIdList[0] = str;
        ProductModel product = AccountUtils.getProduct(Realm.getDefaultInstance(), str);
        AppSettings.getInstance().logProductView(product, "cart");
        // The detail intent carries this one id, the shared list and position 0, so the detail
        // screen opens on this product.
        Intent intent = new Intent(commonBasketAdapter.context, CommonFunctions.getActivityClass("productDetail", true));
        intent.putExtra("productId", str);
        intent.putExtra("productIdList", productIdList);
        intent.putExtra("position", 0);
        commonBasketAdapter.context.startActivity(intent);
    }
}
