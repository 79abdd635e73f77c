package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import res.Ids;
import res.Layouts;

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
        setContentView(Layouts.activity_pick_up);
        webView = findViewById(Ids.webView);
        progressView = findViewById(Ids.progressView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PickUpWebViewClient(this));
        findViewById(Ids.pickUpButton).setOnClickListener(new LanguageOrPickUpClickListener(this, 1));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
