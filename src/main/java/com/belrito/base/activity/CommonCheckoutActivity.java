package com.belrito.base.activity;

import android.view.View;

/**
 * The checkout screen (C13 writes it).
 */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    public View loadingView;
}
