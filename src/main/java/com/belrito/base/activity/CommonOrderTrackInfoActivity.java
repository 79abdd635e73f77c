/*
 * Opens the tracking page passed as "trackingUrl" in a WebView with JavaScript on, and wires the
 * close button to CurrencyOrTrackListener.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * A shipment's tracking page ("trackingUrl"), and close.
 */
public class CommonOrderTrackInfoActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_order_track_info);
        findViewById(id.closeButton).setOnClickListener(new CurrencyOrTrackListener(this, 1));
        webView = findViewById(id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes links on the page load inside this WebView instead
        // of leaving the app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("trackingUrl"));
    }
}
