package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import res.Ids;
import res.Layouts;

/**
 * A shipment's tracking page ("trackingUrl"), and close.
 */
public class CommonOrderTrackInfoActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_order_track_info);
        findViewById(Ids.closeButton).setOnClickListener(new CurrencyOrTrackListener(this, 1));
        webView = findViewById(Ids.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("trackingUrl"));
    }
}
