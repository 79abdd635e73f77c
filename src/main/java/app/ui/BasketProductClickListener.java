/*
 * Opens the product detail screen for a basket line's product when tapped, unless the loading
 * layout is visible. The product is first looked up through AccountUtils.getProduct on the default
 * Realm instance. If it is found, the detail activity starts at once with a one-element id list
 * and position 0. If not, the loading layout is shown and RecommendationService fetches the
 * product, with a ProductFetchCallback given the adapter, the still-empty id array and the product
 * id.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import callbacks.ProductFetchCallback;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.service.RecommendationService;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.CommonFunctions;
import graphql.GraphQlId;
import graphql.GraphQlBuilder;

public final class BasketProductClickListener implements View.OnClickListener {

    public final CommonBasketAdapter adapter;
    public final GraphQlBuilder.CartLine item;

    public BasketProductClickListener(CommonBasketAdapter adapter, GraphQlBuilder.CartLine item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        RelativeLayout progressLayout = adapter.loadingLayout;
        if (progressLayout == null || progressLayout.getVisibility() != View.VISIBLE) {
            // Created before the branch so both paths share one array; only the stored-product
            // path fills it here, and the fetch path passes it on empty.
            String[] productIdList = new String[1];
            String productId = item.getMerchandise().getProduct()
                    .getId().value;
            Object storedProduct = AccountUtils.getProduct(io.realm.Realm.getDefaultInstance(),
                    productId);
            if (storedProduct == null) {
                // Making the layout visible also makes the basket listeners that check
                // loadingLayout ignore taps until it is hidden again.
                if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
                RecommendationService.fetchProduct(
                        new GraphQlId(productId),
                        new ProductFetchCallback(adapter, productIdList, productId));
            } else {
                // Position 0 together with a one-element list makes the detail screen show just
                // this product.
                productIdList[0] = productId;
                Intent intent = new Intent(adapter.context,
                        CommonFunctions.getActivityClass("productDetail", true));
                intent.putExtra("productId", productId);
                intent.putExtra("productIdList", productIdList);
                intent.putExtra("position", 0);
                adapter.context.startActivity(intent);
            }
        }
    }
}
