package app.ui;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.DeferredActionRunnable;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.service.ResultCallback;

import io.swagger.client.model.ProductReview;

/**
 * Receives the result of a review vote. On success it records the review's id in the adapter's
 * static voted-id set and updates the row on the UI thread. On failure it runs a
 * DeferredActionRunnable with code 3 on the UI thread. Both paths cast the adapter's context to
 * CommonReviewListActivity, so the adapter must have been created with that activity.
 */
public final class ReviewCallback implements ResultCallback {
    public final ReviewListAdapter adapter;
    public final ProductReview review;
    public final boolean isPositive;

    public ReviewCallback(ReviewListAdapter adapter, ProductReview review, boolean isPositive) {
        this.adapter = adapter;
        this.review = review;
        this.isPositive = isPositive;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        if (success) {
            // The voted-id set is static, so the record is shared by all ReviewListAdapter
            // instances for as long as the class stays loaded.
            ReviewListAdapter.votedReviewIds.add(review.getId());
            ((CommonReviewListActivity) adapter.context).runOnUiThread(new ReviewUpdateRunnable(adapter, isPositive, review));
            return;
        }
        ((CommonReviewListActivity) adapter.context).runOnUiThread(new DeferredActionRunnable(adapter, 3));
    }
}
