package com.belrito.base.activity;

/**
 * An order's details (C16 writes it).
 */
public class CommonOrderDetailActivity extends BelritoBaseActivity {
}
