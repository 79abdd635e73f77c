package com.belrito.base.activity;

/**
 * Writing a review of a product (C17 writes it).
 */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {
}
