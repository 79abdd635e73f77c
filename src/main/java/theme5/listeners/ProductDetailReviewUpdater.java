/*
 * Runs on the UI thread to fill the product's review header from activity.ratingSummary, which
 * must be set beforehand: it shows the container, sets the title text and star rating, and makes
 * the container open reviews through ReviewsClickListener.
 */
package theme5.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import com.belrito.R.string;

public final class ProductDetailReviewUpdater implements Runnable {

    private final LinearLayout container;
    private final BelritoTextView titleView;
    private final MaterialRatingBar ratingBar;
    private final Theme5ProductDetailActivity activity;

    public ProductDetailReviewUpdater(
            final Theme5ProductDetailActivity activity,
            final LinearLayout container,
            final BelritoTextView titleView,
            final MaterialRatingBar ratingBar
    ) {
        this.activity = activity;
        this.container = container;
        this.titleView = titleView;
        this.ratingBar = ratingBar;
    }

    @Override
    public final void run() {
        container.setVisibility(View.VISIBLE);
        // With reviews, the title gets the count appended, so 12 reviews gives the reviews title
        // followed by " (12)"; with none it shows the write-a-review action text instead.
        if (activity.ratingSummary.reviewCount > 0L) {
            String ratingText = BelritoApplication.instance.getResources
                            ().getString(string.reivew_common_title_reviews) +
                    " (" + activity.ratingSummary.reviewCount + ")";
            titleView.setText(ratingText);
        } else {
            String reviewTitle = BelritoApplication.instance.getResources().getString
                    (string.review_list_action_button_title_write);
            titleView.setText(reviewTitle);
        }
        ratingBar.setRating(activity.ratingSummary.rating);
        // The click listener reads ratingSummary at click time, so it follows any later
        // replacement of the summary on the activity.
        container.setOnClickListener(new ReviewsClickListener(activity));
    }
}
