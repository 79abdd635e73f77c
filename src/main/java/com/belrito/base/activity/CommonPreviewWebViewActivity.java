/*
 * Loads a merchant panel page for the preview user. The URL joins the preview_panel_url string,
 * the "from" extra and the application's previewToken as a token query parameter, and PageClient
 * reacts when loading ends.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.BelritoApplication;

import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * A page of the merchant panel (the one named by "from") for the logged-in preview user.
 */
public class CommonPreviewWebViewActivity extends BelritoBaseActivity {
    public WebView webView;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_preview_web_view);
        webView = findViewById(id.webView);
        progressView = findViewById(id.progressView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageClient(this));
        // With "from" set to "orders" and a token of "T", the URL is the panel base followed by
        // "orders?token=T".
        webView.loadUrl(getString(string.preview_panel_url) + getIntent().getStringExtra("from")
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
            // Posting through the handler runs DeferredActionRunnable on a later turn of the
            // activity's message loop, not inside the WebView callback itself.
            outer.getHandler().post(new DeferredActionRunnable(this, 1));
        }
    }
}
