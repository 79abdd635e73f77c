/*
 * Receives the rating-summary fetch result for the product detail screen, stores the summary on
 * the activity and hands the review header views to a ProductDetailReviewUpdater on the UI thread.
 * On failure nothing happens, so the review container keeps whatever visibility it had.
 */
package theme5.listeners;

import android.widget.LinearLayout;

import com.belrito.base.model.RatingSummary;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ProductDetailReviewCallback implements ResultCallback {


    private final Theme5ProductDetailActivity activity;
    private final LinearLayout container;
    private final BelritoTextView titleView;
    private final MaterialRatingBar ratingBar;

    public ProductDetailReviewCallback(final Theme5ProductDetailActivity activity, final LinearLayout container, final BelritoTextView titleView, final MaterialRatingBar ratingBar) {
        this.activity = activity;
        this.container = container;
        this.titleView = titleView;
        this.ratingBar = ratingBar;
    }

    @Override
    public final void onResult(boolean success, Object[] resultList) {
        // The summary is stored before posting the updater because the updater reads it from the
        // activity instead of receiving it as an argument.
        if (success) {
            // resultList[0] must be a RatingSummary; the updater and the reviews click listener
            // both read ratingSummary later.
            activity.ratingSummary = (RatingSummary) resultList[0];
            activity.runOnUiThread(
                    new ProductDetailReviewUpdater(
                            activity,
                            container,
                            titleView,
                            ratingBar
                    )
            );
        }
    }
}
