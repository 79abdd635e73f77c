package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import res.Ids;
import res.Layouts;

/**
 * The store's web checkout page of the cart ("url"), which can be shared or opened in the browser.
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_web_checkout);
        webView = findViewById(Ids.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        findViewById(Ids.shareButton).setOnClickListener(new ShareOrOpenClickListener(this, 0));
        findViewById(Ids.browserButton).setOnClickListener(new ScanOrOpenClickListener(this, 1));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
