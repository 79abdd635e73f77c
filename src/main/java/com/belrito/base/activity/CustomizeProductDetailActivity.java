package com.belrito.base.activity;

/**
 * Product customising (C10b writes it).
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
}
