package com.belrito.base.activity;

import android.view.View;

/**
 * The checkout screen (C13 writes it).
 */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    public View loadingView;
    /** Where the checkout goes back to ("MY_ACCOUNT"…). */
    public String returnScreen;
    /** Whether the checkout may go back a step. */
    public boolean canGoBack;
}
