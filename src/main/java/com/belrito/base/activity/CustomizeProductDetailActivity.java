package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrito.base.model.ProductModel;
import com.belrito.base.model.ProductVariant;
import com.belrito.base.model.VariantOption;
import com.belrito.base.service.RequestQueueHolder;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.BooleanCallback;
import com.belrito.base.util.CommonFunctions;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

import app.listener.OptionsResultCallback;
import graphql.GraphQlBuilder;
import graphql.GraphQlId;
import io.realm.Realm;
import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * Customises a product ("productId", its number) from a variant ("chooseVariant", its number) in
 * Zakeke's customiser page. The page hands back the chosen options, which pick the variant, asks
 * to open another product, and saves the design: the design is uploaded to Zakeke, then added to
 * the cart with the variant, and the basket opens.
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    public AlertDialog progressDialog;
    public WebView webView;
    public ProductModel product;
    public ProductVariant variant;
    public String designId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_customize_product);
        // The dialog can't be cancelled, so the screen waits for the upload's answer.
        progressDialog = new AlertDialog.Builder(this).setMessage(string.please_wait).setCancelable(false).create();
        webView = findViewById(id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        String productId = getIntent().getStringExtra("productId"), variantId = getIntent().getStringExtra("chooseVariant");
        // Products are stored under their Storefront gid, so the bare number from the extras gets
        // the prefix.
        product = AccountUtils.getProduct(Realm.getDefaultInstance(), "gid://shopify/Product/" + productId);
        // This picks the variant whose legacy number equals "chooseVariant". If none matches,
        // variant stays null and no price is shown.
        for (ProductVariant candidate : product.getVariants()) {
            if (String.valueOf(CommonFunctions.getLegacyId(new GraphQlId(candidate.getId()))).equals(variantId)) {
                showVariant(candidate);
            }
        }
        // The customiser page gets the bare numbers, not the gids.
        webView.loadUrl(getString(string.zakeke_url) + "/customizer?productId=" + productId + "&variantId=" + variantId);
    }

    public void showVariant(ProductVariant chosen) {
        variant = chosen;
        ((TextView) findViewById(id.salePrice)).setText(chosen.title + " · " + chosen.getPriceAmount() + " " + chosen.getCurrency());
    }

    /** The variant whose options are the chosen ones goes to the callback, or none. */
    public static void handleOptions(CustomizeProductDetailActivity activity, ArrayList<VariantOption> options, OptionsResultCallback callback) {
        for (ProductVariant candidate : activity.product.getVariants()) {
            boolean matches = true;
            for (VariantOption option : options) {
                boolean found = false;
                for (VariantOption own : candidate.getSelectedOptions()) {
                    // With |= the loop goes on after a hit, but the outcome is the same as
                    // stopping there.
                    found |= own.getName().equals(option.getName()) && own.getValue().equals(option.getValue());
                }
                matches &= found;
            }
            if (matches) {
                callback.onResult(true, candidate);
                return;
            }
        }
        callback.onResult(false);
    }

    /** Sends the saved design to Zakeke; the answer says how long Zakeke keeps it. */
    public void uploadDesign() {
        progressDialog.show();
        // One object serves as both the success and the error listener of the request.
        WebAppInterface.UploadCallback callback = new WebAppInterface.UploadCallback(new WebAppInterface(this));
        // This is a POST with no body; the design id is in the path.
        RequestQueueHolder.shared(this).add(new JsonObjectRequest(Request.Method.POST, getString(string.zakeke_url) + "/designs/" + designId,
                null, callback, callback));
    }

    /**
     * Zakeke keeps the uploaded design from start to end: one of the variant goes to the cart with
     * the design, and the basket opens. The attempt (0 for the first) changes nothing here.
     */
    public void resumeUpload(long start, long end, int attempt) {
        ArrayList<GraphQlBuilder.GraphQlLine> lines = new ArrayList<>();
        // The cart line has quantity 1 and carries the design id and the end time as custom
        // attributes. Map.of refuses nulls, so designId must be set before this runs.
        lines.add(new GraphQlBuilder.GraphQlLine(variant.getId(), 1,
                Map.of("_zakeke_design", designId, "_zakeke_kept_until", String.valueOf(end))));
        ServiceCalls.addToCart(lines, new BasketOrActivityCallback(this, 1));
    }

    /** What the customiser page may ask of the screen. */
    public static class WebAppInterface {
        public final CustomizeProductDetailActivity outer;

        public WebAppInterface(CustomizeProductDetailActivity outer) {
            this.outer = outer;
        }

        @JavascriptInterface
        public void optionsChanged(String json) {
            // The JSON is parsed and the options matched on the UI thread.
            outer.runOnUiThread(new ParseWebAppJsonRunnable(this, json));
        }

        @JavascriptInterface
        public void openProduct(long productId, long categoryId) {
            outer.runOnUiThread(new ShowProgressAndFetchRunnable(this, productId, categoryId));
        }

        @JavascriptInterface
        public void saveDesign(String designId) {
            // Both steps run together on the UI thread, so designId is set before uploadDesign
            // reads it.
            outer.runOnUiThread(() -> {
                outer.designId = designId;
                outer.uploadDesign();
            });
        }

        /**
         * The product that the customiser page asked for is loaded: the wait ends and its screen opens,
         * with the category it was asked from.
         */
        public static final class FetchCallback implements BooleanCallback {
            public final WebAppInterface webAppInterface;
            public final long productId;
            public final long categoryId;

            public FetchCallback(WebAppInterface webAppInterface, long productId, long categoryId) {
                this.webAppInterface = webAppInterface;
                this.productId = productId;
                this.categoryId = categoryId;
            }

            @Override
            public void onComplete(boolean found) {
                CustomizeProductDetailActivity activity = webAppInterface.outer;
                activity.runOnUiThread(() -> {
                    // The dialog closes in either case. If the product wasn't found, nothing
                    // opens.
                    activity.progressDialog.dismiss();
                    if (found) {
                        // The numbers from the page become Storefront gids again for the product
                        // screen.
                        activity.startActivity(new Intent(activity, CommonFunctions.getActivityClass("productDetail", true))
                                .putExtra("productId", "gid://shopify/Product/" + productId)
                                .putExtra("categoryId", "gid://shopify/Collection/" + categoryId));
                    }
                });
            }
        }

        /**
         * Zakeke's answer to a design upload: the time during which it keeps the design, or a failure.
         */
        public static final class UploadCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
            public final WebAppInterface webAppInterface;

            public UploadCallback(WebAppInterface webAppInterface) {
                this.webAppInterface = webAppInterface;
            }

            @Override
            public void onResponse(JSONObject response) {
                // optLong gives 0 for a missing key, so an answer without "keptFrom" or
                // "keptUntil" passes 0 for it.
                webAppInterface.outer.runOnUiThread(new WebAppRetryRunnable(this, true, response.optLong("keptFrom"), response.optLong("keptUntil")));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed upload passes false with 0 for both times.
                webAppInterface.outer.runOnUiThread(new WebAppRetryRunnable(this, false, 0, 0));
            }
        }
    }
}
