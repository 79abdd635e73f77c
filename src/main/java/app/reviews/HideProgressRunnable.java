package app.reviews;

import android.view.View;

import com.belrito.base.activity.CommonReviewListActivity;

/**
 * On the UI thread: the review list's loader is hidden (kind 1: a page has answered).
 */
public final class HideProgressRunnable implements Runnable {
    public final CommonReviewListActivity activity;
    public final int kind;

    public HideProgressRunnable(CommonReviewListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // GONE rather than INVISIBLE, so the loader frees its space in the layout. This must run
        // on the UI thread.
        activity.progressBar.setVisibility(View.GONE);
    }
}
