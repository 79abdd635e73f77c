package callbacks;

import android.view.View;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.util.BooleanCallback;

import app.ui.BasketProductOpenRunnable;

/**
 * A basket line's product was fetched: its screen opens; a product that the store no longer has
 * only ends the wait.
 */
public final class ProductFetchCallback implements BooleanCallback {
    public final CommonBasketAdapter adapter;
    public final String[] productIdList;
    public final String productId;

    public ProductFetchCallback(CommonBasketAdapter adapter, String[] productIdList, String productId) {
        this.adapter = adapter;
        this.productIdList = productIdList;
        this.productId = productId;
    }

    /**
     * The cast assumes the adapter's context is a BelritoBaseActivity. For a missing product, a
     * null loadingLayout is skipped, so nothing is shown.
     */
    @Override
    public void onComplete(boolean found) {
        ((BelritoBaseActivity) adapter.context).runOnUiThread(found ? new BasketProductOpenRunnable(adapter, productIdList, productId)
                : () -> { if (adapter.loadingLayout != null) adapter.loadingLayout.setVisibility(View.GONE); });
    }
}
