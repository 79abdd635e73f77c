package com.belrito.base.activity;

import android.webkit.WebView;

/**
 * The web checkout screen (C13 writes it).
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;
}
