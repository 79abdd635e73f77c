package com.belrito.base.activity;

/**
 * A product's reviews (C17 writes it).
 */
public class CommonReviewListActivity extends BelritoBaseActivity {

    public void onActionClicked() {
    }
}
