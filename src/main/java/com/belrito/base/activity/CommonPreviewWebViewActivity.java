package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.BelritoApplication;

import res.Ids;
import res.Layouts;
import res.Strings;

/**
 * A page of the merchant panel (the one named by "from") for the logged-in preview user.
 */
public class CommonPreviewWebViewActivity extends BelritoBaseActivity {
    public WebView webView;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_preview_web_view);
        webView = findViewById(Ids.webView);
        progressView = findViewById(Ids.progressView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageClient(this));
        webView.loadUrl(getString(Strings.preview_panel_url) + getIntent().getStringExtra("from")
                + "?token=" + BelritoApplication.instance.previewToken);
    }

    /** Hides the loader once the page is loaded. */
    public static class PageClient extends WebViewClient {
        public final CommonPreviewWebViewActivity outer;

        public PageClient(CommonPreviewWebViewActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            outer.getHandler().post(new DeferredActionRunnable(this, 1));
        }
    }
}
