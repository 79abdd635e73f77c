package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.TouchyWebView;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

/**
 * The Tolstoy stories page came: it shows in the product screen's web view, in the shop's origin;
 * without it the web view stays empty.
 */
public class TolstoyStoriesCallback implements ResultCallback {
    public final Theme5ProductDetailActivity activity;
    public final String productId;
    public final TouchyWebView webView;

    public TolstoyStoriesCallback(Theme5ProductDetailActivity activity, String productId, TouchyWebView webView) {
        this.activity = activity;
        this.productId = productId;
        this.webView = webView;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // On failure nothing loads, and the web view keeps what it had.
        if (success) {
            activity.runOnUiThread(() -> webView.loadDataWithBaseURL(ServiceIteratorUtils.appendSetting(new StringBuilder("https://")),
                    CommonFunctions.getTolstoyHtml(activity, (String) results[0], productId), "text/html; charset=utf-8", "UTF-8", null));
        }
    }
}
