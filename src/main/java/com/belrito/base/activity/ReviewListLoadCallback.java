/*
 * Applies one page of product reviews to a CommonReviewListActivity and chains further requests.
 * Progress is hidden on every result. On success the page counter and total count are updated, the
 * reviews are shown, and another page is requested while the running count stays below the target.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

import io.swagger.client.model.ProductReviewResponseWrapper;

import java.util.Objects;

import app.reviews.HideProgressRunnable;
import app.reviews.ReviewsLoadedRunnable;

/**
 * Handles one page of reviews; loadedBefore is the count already loaded before this request.
 */
public final class ReviewListLoadCallback implements ResultCallback {

    public final CommonReviewListActivity activity;
    public final int loadedBefore;

    public ReviewListLoadCallback(CommonReviewListActivity activity, int loadedBefore) {
        this.activity = activity;
        this.loadedBefore = loadedBefore;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        Objects.requireNonNull(activity);
        activity.runOnUiThread(new HideProgressRunnable(activity, 1));
        if (success) {
            // Incremented before any follow-up loadReviews call, so that call asks for the next
            // page.
            activity.page++;
            activity.totalCount = ((ProductReviewResponseWrapper) results[0]).getTotalCount();
            activity.runOnUiThread(new ReviewsLoadedRunnable(activity, results, 2));
            // For example, totalCount 25 and offset 20 give a target of 5. Three reviews here with
            // loadedBefore 0 make loadedCount 3, so another page is fetched with loadedBefore 3.
            int loadedCount = ((ProductReviewResponseWrapper) results[0]).getReviews().size() + loadedBefore;
            // fetch more while fewer than the remaining reviews (at most 10) are loaded
            if (loadedCount < (activity.totalCount - activity.offset > 9 ? 10 : activity.totalCount - activity.offset)) {
                activity.loadReviews(activity.page, loadedCount);
            }
        }
    }

}
