package app.ui;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.DeferredActionRunnable;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.service.ResultCallback;

import io.swagger.client.model.ProductReview;

/**
 * Result of a vote on a review; the adapter's context must be a CommonReviewListActivity.
 */
public final class ReviewCallback implements ResultCallback {
    public final ReviewListAdapter adapter;
    public final ProductReview review;
    public final boolean isPositive;

    public ReviewCallback(ReviewListAdapter reviewListAdapter, ProductReview productReview, boolean isPositive) {
        this.adapter = reviewListAdapter;
        this.review = productReview;
        this.isPositive = isPositive;
    }

    @Override
    public final void onResult(boolean success, Object[] objArr) {
        ReviewListAdapter reviewListAdapter = this.adapter;
        ProductReview productReview = this.review;
        boolean positive = this.isPositive;
        if (success) {
            // The id is recorded as voted only on success and before the UI update, so the
            // refreshed row already sees it.
            ReviewListAdapter.votedReviewIds.add(productReview.getId());
            ((CommonReviewListActivity) reviewListAdapter.context).runOnUiThread(new ReviewUpdateRunnable(reviewListAdapter, positive, productReview));
            return;
        }
        ((CommonReviewListActivity) reviewListAdapter.context).runOnUiThread(new DeferredActionRunnable(reviewListAdapter, 3));
    }
}
