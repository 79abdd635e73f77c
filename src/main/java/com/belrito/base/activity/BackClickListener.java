package com.belrito.base.activity;

import android.view.View;

/**
 * Sends clicks to a screen's back navigation: the review list's, or the address book's.
 */
public final class BackClickListener implements View.OnClickListener {
    public final android.app.Activity activity;

    public BackClickListener(CommonReviewListActivity activity) {
        this.activity = activity;
    }

    /** Back on another screen (kind 0: the address book). */
    public BackClickListener(Object activity, int kind) {
        this.activity = (android.app.Activity) activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
