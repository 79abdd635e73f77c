package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The store's web checkout page of the cart ("url"), which can be shared or opened in the browser.
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_web_checkout);
        webView = findViewById(id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, links open inside this view instead of going to a browser
        // app.
        webView.setWebViewClient(new WebViewClient());
        findViewById(id.shareButton).setOnClickListener(new ShareOrOpenClickListener(this, 0));
        findViewById(id.browserButton).setOnClickListener(new ScanOrOpenClickListener(this, 1));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
