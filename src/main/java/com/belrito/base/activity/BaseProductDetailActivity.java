package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.android.volley.RequestQueue;
import com.belrito.base.model.Integration;
import com.belrito.base.model.PageModel;
import com.belrito.base.model.ProductDetailTabs;
import com.belrito.base.model.ProductModel;
import com.belrito.base.model.RatingSummary;
import com.belrito.base.model.ThemeConfig;
import com.belrito.base.service.ProductReviewCallback;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.MediaSelectedEvent;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.realm.Realm;
import com.belrito.R.string;

/**
 * The base of the product screens: it loads the product with its variants and media, binds the
 * media pager and opens a tapped image in the zoom viewer, a tapped video in full screen. Its
 * screens hear the bus's product events while they are shown.
 */
public class BaseProductDetailActivity extends ThemeBaseActivity {
    public ProductDetailImagePagerAdapter imagePagerAdapter;
    public RequestQueue requestQueue;
    /** The product's review summary, once loaded. */
    public RatingSummary ratingSummary;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = com.belrito.base.service.RequestQueueHolder.shared(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so only a started screen hears events.
        // EventBus throws if the same object registers twice, so the pair must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, the reverse of onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Loads the product whose id the screen's extra key holds (value), then shows it; a failed load
     * offers to try again.
     */
    public void loadProductDetail(String key, String value, int flags) {
        // The result is handled on the UI thread.
        ServiceCalls.fetchProduct(value, loaded -> runOnUiThread(() -> {
            // A screen destroyed while the product was loading ignores the result and shows no
            // dialog.
            if (isDestroyed()) {
                return;
            }
            if (loaded) {
                onProductLoaded();
            } else {
                // Trying again runs ProductDetailLoadRunnable with the same key and value.
                new AlertDialogHelper(this).showMessage(getString(string.ann_error_has_occured), getString(string.application_alert_button_title_try_again),
                        new ProductDetailLoadRunnable(this, key, value), false);
            }
        }));
    }

    /** The product is loaded and stored: the screen shows it. */
    protected void onProductLoaded() {
    }

    /** Gives the pager the product's media, unless it has them already. */
    public void bindImagePager(ProductModel product, ViewPager pager) {
        // A pager that already has an adapter keeps it, and imagePagerAdapter keeps the one set
        // earlier.
        if (pager.getAdapter() == null) {
            imagePagerAdapter = new ProductDetailImagePagerAdapter(this, product, true);
            pager.setAdapter(imagePagerAdapter);
        }
    }

    public Context getContext() {
        return this;
    }

    /**
     * Shows the product's description and its extra tabs (the theme's pages, the pages that its
     * "__tab:" tags name) in the web view, which goes into the container.
     */
    public void setupProductTabs(ProductModel product, WebView webView, ViewGroup container) {
        StringBuilder html = new StringBuilder("<html><body>");
        if (product.description != null) {
            html.append(product.description);
        }
        List<PageModel> pages = new ArrayList<>();
        ThemeConfig theme = AccountUtils.getThemeConfig(Realm.getDefaultInstance());
        if (theme != null && theme.getProductDetailTabs() != null) {
            for (ProductDetailTabs.Tab tab : theme.getProductDetailTabs().getTabs()) {
                // A PAGEID tab's page number becomes a page gid. Other tabs look up the page that
                // getMetafieldPageRef names.
                pages.add("PAGEID".equals(tab.getType()) ? AccountUtils.getPage("gid://shopify/Page/" + tab.getReference().getPageId())
                        : AccountUtils.getPage(getMetafieldPageRef(product, tab.getReference().getNamespace(), tab.getReference().getKey())));
            }
        }
        for (String tag : product.getTags()) {
            // A tag such as "__tab:shipping" names the page after its first colon. Text after a
            // second colon is dropped.
            if (tag.contains("__tab") && tag.contains(":")) {
                pages.add(AccountUtils.getTabPage(tag.split(":")[1]));
            }
        }
        for (PageModel page : pages) {
            // Pages that were not found are skipped.
            if (page != null) {
                html.append("<h3>").append(page.getTitle()).append("</h3>").append(page.getBody());
            }
        }
        // page is kept without its closing tags, so the rich text can be put before them later.
        String page = html.toString();
        webView.loadDataWithBaseURL(null, page + "</body></html>", "text/html", "UTF-8", null);
        // The view must have no parent yet: adding a view that already has one throws.
        container.addView(webView);
        if (Integration.isIntegrationTypeActive("pdp-rich-text")) {
            // The product's rich text, once it comes, follows the rest on the main thread (DelayedCallbackRunnable).
            ResultCallback showRichText = (success, results) -> webView.loadDataWithBaseURL(null, page + results[0] + "</body></html>", "text/html", "UTF-8", null);
            // The page is reloaded with the rich text only on success. Without rich text, the page
            // stays as loaded above.
            new IntegrationEndpointsApi(BelritoApplication.instance.apiClient).getPdpRichTextAsync(product.getId(), new ProductReviewCallback<>(null, ServiceCalls.prepareRestCall(),
                    (success, results) -> { if (success) runOnUiThread(new DelayedCallbackRunnable(showRichText, results[0], 1)); }, product.getId()));
        }
    }

    /** Shows the instalment offer of the instalment service for a price ("3 × 433.0 TRY"), or hides the row. */
    public void setupInstalment(LinearLayout layout, Double price, String currency, BelritoTextView title, ImageView image) {
        String count = Integration.getIntegrationValue("instalment", "count");
        if (count == null || price == null) {
            layout.setVisibility(View.GONE);
            return;
        }
        // A count that is not a number throws NumberFormatException.
        int instalments = Integer.parseInt(count);
        // Each share is rounded to cents. 1299.0 over 3 gives 433.0, and 100.0 over 3 gives 33.33.
        title.setText(getString(string.instalment_offer, instalments, Math.round(price / instalments * 100) / 100.0 + " " + currency));
        layout.setVisibility(View.VISIBLE);
    }

    /** The page that the product's metafield (namespace, key) names; product metafields are not loaded, so none yet. */
    public String getMetafieldPageRef(ProductModel product, String namespace, String key) {
        // Returning null means metafield tabs find no page.
        return null;
    }

    /** The values for a query parameter, comma-separated. */
    public String joinForQuery(List<String> values) {
        // An empty list gives an empty string.
        return TextUtils.join(",", values);
    }

    /** What the product screen's pages may ask of it: opening another product. */
    public static class ProductJavascriptInterface {
        public final BaseProductDetailActivity activity;

        public ProductJavascriptInterface(BaseProductDetailActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void openProduct(String productId) {
            // JavaScript calls arrive off the UI thread, so opening the product is posted to it.
            activity.runOnUiThread(() -> activity.openProduct(productId));
        }
    }

    /** A tapped image opens in the zoom viewer; a tapped video in full screen, from its position. */
    @Subscribe
    public void onMediaSelected(MediaSelectedEvent event) {
        // Videos open full screen at the tapped position. Other media go to the viewer.
        if ("VIDEO".equals(event.media.getMediaType())) {
            startActivity(new Intent(this, VideoFullscreenActivity.class).putExtra("media", event.media).putExtra("media_position", event.position));
            return;
        }
        // The position is the media's index in the stored product's media list, or -1 when it is
        // not there.
        String productId = getIntent().getStringExtra("productId");
        startActivity(new Intent(this, CommonFunctions.getActivityClass("showPhoto", false)).putExtra("productId", productId)
                .putExtra("position", AccountUtils.getProduct(Realm.getDefaultInstance(), productId).getMedia().indexOf(event.media))
                .putExtra("from", "productDetail"));
    }
}
