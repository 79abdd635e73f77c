package app.reviews;

import com.belrito.base.activity.CommonReviewListActivity;

import io.swagger.client.model.ProductReviewResponseWrapper;

/**
 * On the UI thread: a page of reviews (the first answer object) is added to the list (kind 2).
 */
public final class ReviewsLoadedRunnable implements Runnable {
    public final CommonReviewListActivity activity;
    public final Object[] results;
    public final int kind;

    public ReviewsLoadedRunnable(CommonReviewListActivity activity, Object[] results, int kind) {
        this.activity = activity;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        // results[0] must be a ProductReviewResponseWrapper. A null or empty results array, or
        // another type, throws here on the UI thread.
        activity.showReviews(((ProductReviewResponseWrapper) results[0]).getReviews());
    }
}
