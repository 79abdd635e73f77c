package com.belrito.base.activity;

/**
 * A collection's products, started with its "categoryId" (C07 writes it).
 */
public class CommonCategoryActivity extends BelritoBaseActivity {
}
