/*
 * On click, opens the review-creation screen from the review list, passing the list activity's
 * productId as the "productId" extra.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

public final class OpenCreateReviewClickListener implements View.OnClickListener {

    public final CommonReviewListActivity activity;

    public OpenCreateReviewClickListener(CommonReviewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, CommonCreateReviewListActivity.class);
        intent.putExtra("productId", activity.productId);
        activity.startActivity(intent);
    }

}
