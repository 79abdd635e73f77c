package app.ui;

import com.belrito.base.adapter.ReviewListAdapter;

import io.swagger.client.model.ProductReview;

/**
 * On the UI thread: a vote that the API took is counted on its review's row.
 */
public final class ReviewUpdateRunnable implements Runnable {
    public final ReviewListAdapter adapter;
    public final boolean positive;
    public final ProductReview review;

    public ReviewUpdateRunnable(ReviewListAdapter adapter, boolean positive, ProductReview review) {
        this.adapter = adapter;
        this.positive = positive;
        this.review = review;
    }

    @Override
    public void run() {
        if (positive) {
            // The count changes on the review object itself, and indexOf then finds its row by
            // equals.
            review.helpfulCount++;
        } else {
            review.unhelpfulCount++;
        }
        // A review not in the list gives -1, which is passed to notifyItemChanged as is.
        adapter.notifyItemChanged(adapter.reviews.indexOf(review));
    }
}
