package com.belrito.base.activity;

/**
 * The list of a product's reviews (C17 writes it).
 */
public class CommonReviewListActivity extends BelritoBaseActivity {
}
