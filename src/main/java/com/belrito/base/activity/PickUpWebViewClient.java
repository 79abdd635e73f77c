package com.belrito.base.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PickUpWebViewClient extends WebViewClient {

    public PickUpWebViewClient(CommonPickUpActivity commonPickUpActivity) {}

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
    }
}
