package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.service.ResultCallback;

import animation.VisibilityAnimator;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * A showcase's web page ("url"): back, forward and the browser; a loader until it has loaded. Its
 * script (window.Android) can ask for a shop link's product or collection, which it gets back in
 * onFetched(requestCode, json), and open a link in the app ("openInApp", by default) or not.
 */
public class CommonShowcaseUrlActivity extends ThemeBaseActivity {
    public WebView webView;
    public View loadingView;
    /**
     * This is true from the start. onPageFinished hides the loader only while it is set.
     */
    public boolean isLoading = true;
    public boolean openInApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_showcase_url);
        // Links open in the app unless the caller passes false.
        openInApp = getIntent().getBooleanExtra("openInApp", true);
        webView = findViewById(id.webView);
        loadingView = findViewById(id.loadingView);
        findViewById(id.backButton).setOnClickListener(new ActionClickListener2(this, 1));
        findViewById(id.forwardButton).setOnClickListener(new NavigationClickListener2(this, 1));
        findViewById(id.browserButton).setOnClickListener(new MultiActionClickListener(this, 1));
        webView.getSettings().setJavaScriptEnabled(true);
        // The page's script reaches WebBridge as window.Android. This needs the JavaScript setting
        // on the line above.
        webView.addJavascriptInterface(new WebBridge(this), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (isLoading) {
                    new VisibilityAnimator(loadingView, new ShowcaseUrlLoadListener(CommonShowcaseUrlActivity.this)).hide();
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** What the page's script can ask of the app. */
    public static class WebBridge {
        public final CommonShowcaseUrlActivity activity;

        public WebBridge(CommonShowcaseUrlActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void fetch(String url, String fallbackUrl, int requestCode) {
            // Script calls arrive on a WebView thread, not the UI thread, so the work moves to the
            // UI thread.
            activity.runOnUiThread(new ShowcaseUrlFetchTask(this, url, fallbackUrl, requestCode));
        }

        @JavascriptInterface
        public void open(String url, String title) {
            activity.runOnUiThread(new ShowcaseUrlOpenTask(this, url, title));
        }

        /** A fetched object goes back to the page. */
        public static class FetchCallback implements ResultCallback {
            public final WebBridge bridge;

            public FetchCallback(WebBridge bridge) {
                this.bridge = bridge;
            }

            @Override
            public void onResult(boolean success, Object... results) {
                // This calls the page's onFetched(requestCode, json). results[0] is the request
                // code and, on success, results[1] is the object's JSON; on failure the page gets
                // null. evaluateJavascript must run on the UI thread.
                bridge.activity.runOnUiThread(() -> bridge.activity.webView.evaluateJavascript(
                        "onFetched(" + results[0] + "," + (success ? results[1] : "null") + ")", null));
            }
        }
    }
}
