package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * A video hosted elsewhere (YouTube, Vimeo): its page ("url") in a web view.
 */
public class ExternalVideoActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built in code and set as the whole content, so no layout file is used.
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
