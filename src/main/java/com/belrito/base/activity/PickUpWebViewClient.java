package com.belrito.base.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A page of the pick-up checkout has loaded: the kept pick-up location is selected on it.
 */
public class PickUpWebViewClient extends WebViewClient {
    public final CommonPickUpActivity activity;

    public PickUpWebViewClient(CommonPickUpActivity commonPickUpActivity) {
        this.activity = commonPickUpActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Calls kind 1 of that click listener directly, so the selection runs after every finished
        // page load, not only the first.
        new LanguageOrPickUpOrDrawerListener(activity, 1).onClick(webView);
    }
}
