package theme5.listeners;

import com.belrito.base.activity.ProductDetailUiRunnable;
import com.belrito.base.service.ResultCallback;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

/**
 * Forwards the product detail result to a UI-thread runnable, passing the success flag and the
 * results unchanged.
 */
public final class ProductDetailResultCallback implements ResultCallback {


    private final Theme5ProductDetailActivity activity;

    public ProductDetailResultCallback(final Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        activity.runOnUiThread(new ProductDetailUiRunnable(activity, success, results));
    }
}
