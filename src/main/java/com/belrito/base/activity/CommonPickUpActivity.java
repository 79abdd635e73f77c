package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The store pick-up choice of the web checkout ("url"): the button chooses the page's pick-up
 * option, and each page that loads gets the kept pick-up location selected.
 */
public class CommonPickUpActivity extends BelritoBaseActivity {
    public WebView webView;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_pick_up);
        webView = findViewById(id.webView);
        progressView = findViewById(id.progressView);
        // JavaScript is on because each loaded page has the kept pick-up location selected in it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PickUpWebViewClient(this));
        findViewById(id.pickUpButton).setOnClickListener(new LanguageOrPickUpClickListener(this, 1));
        // The page loads last, so the client is in place for the first page.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
