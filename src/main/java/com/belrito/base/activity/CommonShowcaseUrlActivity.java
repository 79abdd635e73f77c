package com.belrito.base.activity;

import android.webkit.WebView;

/**
 * A showcase's web page (C20 writes it).
 */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {
    public WebView webView;
}
