package com.belrito.base.activity;

import android.view.View;

/**
 * Sends clicks to the review list's back navigation.
 */
public final class BackClickListener implements View.OnClickListener {
    public final CommonReviewListActivity activity;

    public BackClickListener(CommonReviewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CommonReviewListActivity activity = this.activity;
        activity.onBackPressed();
    }
}
