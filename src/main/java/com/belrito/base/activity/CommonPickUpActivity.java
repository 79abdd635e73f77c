package com.belrito.base.activity;

import android.webkit.WebView;

/**
 * The store pick-up choice of the web checkout (C13 writes it).
 */
public class CommonPickUpActivity extends BelritoBaseActivity {
    public WebView webView;
}
