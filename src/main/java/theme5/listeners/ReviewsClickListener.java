/*
 * Routes a tap on the review area to either the write-review screen or the review list, chosen
 * from the activity's rating summary.
 */
package theme5.listeners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public class ReviewsClickListener implements View.OnClickListener {
    private final Theme5ProductDetailActivity activity;

    public ReviewsClickListener(Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }
    /**
     * Listener of reviews click.
     */
    @Override
    public void onClick(final View v) {
        Intent intent;
        // With zero reviews, only the product id goes to the create-review screen; otherwise the
        // list screen also gets the summary as an extra. ratingSummary must already be set, which
        // the review updater ensures before it attaches this listener.
        if (activity.ratingSummary.reviewCount == 0) {
            intent = new Intent(activity,
                    CommonCreateReviewListActivity.class);
            intent.putExtra("productId", activity.productId);
            activity.startActivity(intent);
        } else {
            intent = new Intent(activity,
                    CommonReviewListActivity.class);
            intent.putExtra("rating_summary", activity.ratingSummary);
            intent.putExtra("productId", activity.productId);
            activity.startActivity(intent);
        }
    }
}
