package com.belrito.base.util;

import android.content.Context;
import android.view.Gravity;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.model.MenuModel;
import com.belrito.base.model.ProductModel;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import graphql.GraphQlBuilder;
import io.realm.Realm;
import com.belrito.R;

/**
 * Helpers shared by the app's screens and services.
 */
public final class CommonFunctions {
    /** Products loaded a page. */
    public static final int PRODUCTS_PAGE_SIZE = 20;

    /**
     * The page size of 20, boxed.
     */
    public static Integer getDefaultFirst() {
        return PRODUCTS_PAGE_SIZE;
    }

    /** The variant metafields that product screens show. */
    public static List<GraphQlBuilder.MetafieldIdentifier> getIdentifiers() {
        // Returns a new empty list on each call.
        return new ArrayList<>();
    }

    /**
     * Storefront answers in a country of the currency that prices are shown in (else the app's
     * country) and in the chosen language (else the app's).
     */
    public static List<GraphQlBuilder.Directive> getQueryContext() {
        Locale locale = BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0);
        com.belrito.base.model.CurrencyItem currency = BelritoApplication.instance.getCurrency();
        // Order of choice: the currency's country, then the locale's, then "TR". A currency with
        // country "DE" gives "DE"; no currency with locale en_US gives "US"; locale "en" alone
        // gives "TR".
        String country = currency != null && currency.countryCode != null ? currency.countryCode : locale.getCountry().isEmpty() ? "TR" : locale.getCountry();
        // A stored "languageCode" wins over the locale. Upper-casing uses ROOT rules, so "tr"
        // gives "TR" whatever the device locale is.
        String language = BelritoApplication.instance.preferences.getString("languageCode", locale.getLanguage());
        return Collections.singletonList(new GraphQlBuilder.InContextDirective(country, language.toUpperCase(Locale.ROOT)));
    }

    /** The screen class that shows the given content in the app's theme. */
    public static Class getActivityClass(String screen, boolean themed) {
        // A null screen throws NullPointerException; an unknown one throws
        // IllegalArgumentException.
        switch (screen) {
            case "productDetail":
                return Theme5ProductDetailActivity.class;
            case "basket":
                return com.belrito.base.activity.CommonBasketActivity.class;
            case "checkout":
                // The checkout starts at the address book; the address form is its other step.
                return themed ? com.belrito.base.activity.CommonChooseAdressActivity.class : com.belrito.base.activity.CommonCheckoutActivity.class;
            case "showPhoto":
                return com.belrito.base.activity.Theme2ShowPhotoActivity.class;
            default:
                throw new IllegalArgumentException("no screen " + screen);
        }
    }

    /** Starts the app's screens again from the main one, after the stored products are forgotten. */
    public static void refresh(Context context) {
        // Products are cleared before the main screen starts, so the new screens load them afresh.
        refreshState();
        context.startActivity(new android.content.Intent(context, com.belrito.theme5.activity.Theme5MainActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Forgets the stored and recently viewed products, whose prices and texts were in the previous language or currency. */
    public static void refreshState() {
        // Deletes every ProductModel row, and the favourite flags stored on them go as well.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(ProductModel.class));
        BelritoApplication.instance.recentlyViewedProducts.clear();
    }

    /** The font of the given weight; 0 keeps the system font, as long as the theme names none. */
    public static int getFontId(Context context, String weight) {
        // Always 0.
        return 0;
    }

    /** The theme's main colour (buttons, selected dots). */
    public static int getPrimaryColor() {
        return BelritoApplication.instance.getResources().getColor(R.color.primary_color, null);
    }

    /** The colour drawn on the main colour. */
    public static int getSecondaryColor() {
        return BelritoApplication.instance.getResources().getColor(R.color.secondary_color, null);
    }

    public static int getThemeColor() {
        return getPrimaryColor();
    }

    /** The text colour on a button of the theme's colour. */
    public static int getButtonTextColor() {
        return android.graphics.Color.WHITE;
    }

    public static void setButtonColor(android.view.View button, int color) {
        button.setBackgroundColor(color);
    }

    public static void tintDrawable(android.graphics.drawable.Drawable drawable, int color) {
        drawable.setTint(color);
    }

    /** Colours the status bar, e.g. "#ffffffff". */
    public static void setStatusBarColor(android.app.Activity activity, String color) {
        // Text that Color.parseColor cannot read throws IllegalArgumentException.
        activity.getWindow().setStatusBarColor(android.graphics.Color.parseColor(color));
    }

    /** A section title as the theme writes it. */
    public static String formatTitle(String title) {
        return title.toUpperCase(Locale.getDefault());
    }

    /** Whether the product has no options to choose (one variant with its default title only). */
    public static boolean isWithoutVariantOptions(ProductModel product) {
        // A product with no option types at all counts as having no options too.
        return product.getVariantTypes().isEmpty()
                || product.getVariantTypes().size() == 1 && "Title".equals(product.getVariantTypes().get(0).getName());
    }

    /** The number at the end of a Shopify gid: "gid://shopify/Product/4" gives "4". */
    public static String stripShopifyGid(String gid) {
        // A query after the last slash is dropped: ".../ProductVariant/7?a=1" gives "7". Text with
        // no slash is kept whole, minus any query.
        return gid == null ? null : gid.substring(gid.lastIndexOf('/') + 1).replaceAll("\\?.*", "");
    }

    public static Long getLegacyId(graphql.GraphQlId id) {
        // Throws NumberFormatException when the tail is not a number.
        return Long.valueOf(stripShopifyGid(id.value));
    }

    /** The Storefront id as text (an older Base64 one decoded), as products are fetched by. */
    public static String toIdString(graphql.GraphQlId id) {
        return convertId(id.value);
    }

    /** A variant's key in a reorder's quantities: its Storefront id, as cart lines take it. */
    public static String toVariantKey(String variantId) {
        return convertId(variantId);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(android.app.Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** Fetches a page's text; the callback gets it, or false. */
    public static void fetchUrlContent(String url, com.belrito.base.service.ResultCallback callback) {
        // Builds a new Volley request queue on every call. The callback runs on Volley's delivery
        // thread.
        com.android.volley.toolbox.Volley.newRequestQueue(BelritoApplication.instance).add(new com.android.volley.toolbox.StringRequest(url,
                text -> callback.onResult(true, text), error -> callback.onResult(false)));
    }

    /** The page of a product's Tolstoy stories: the stories' HTML (none yet without it) in a page that names the product. */
    public static String getTolstoyHtml(Context context, String storiesHtml, String productId) {
        // The product id is HTML-escaped, and a null id becomes the text "null". storiesHtml is
        // inserted unchanged.
        return "<html><body data-product-id=\"" + android.text.TextUtils.htmlEncode(String.valueOf(productId)) + "\">"
                + (storiesHtml == null ? "" : storiesHtml) + "</body></html>";
    }

    /** Draws the eye to a view: it fades out and back in. */
    public static void highlightView(android.view.ViewGroup view) {
        // Fades to 0.3 in 200 ms, then back to 1 in another 200 ms.
        view.animate().alpha(0.3f).setDuration(200).withEndAction(() -> view.animate().alpha(1f).setDuration(200));
    }

    /**
     * Adds the variant chosen on a product screen, in the amount that the label shows; with no
     * variant chosen yet the page scrolls to the selector and highlights it instead.
     */
    public static void addToCart(com.belrito.base.activity.BelritoBaseActivity activity, com.belrito.base.view.BelritoTextView addToCartButton,
                                 ProductModel product, com.belrito.base.view.BelritoTextView amountLabel, com.belrito.base.CommonVariant variantSelector,
                                 com.airbnb.lottie.LottieAnimationView animationView, androidx.core.widget.NestedScrollView scrollView,
                                 android.view.ViewGroup variantBackground, String source) {
        // A product without options takes its first variant; otherwise the selector's choice is
        // used, or null when there is no selector.
        com.belrito.base.model.ProductVariant variant = isWithoutVariantOptions(product) && !product.getVariants().isEmpty()
                ? product.getVariants().get(0) : variantSelector == null ? null : variantSelector.selectedVariant;
        if (variant == null) {
            // Scrolls so the selector sits 100 dp below the top of the view.
            scrollView.smoothScrollTo(0, variantBackground.getTop() - dpToPx(activity, 100));
            highlightView(variantBackground);
            return;
        }
        // The amount label must hold an integer, or parseInt throws.
        addToCart(activity, product, variant, addToCartButton, Integer.parseInt(amountLabel.getText().toString()), null, animationView, null, source);
    }

    /**
     * Adds the quantity of the variant, with its attributes, to the cart: the button waits while
     * the cart answers, then the animation plays and a status event tells the screens; a refused
     * line shows the store's message. The callback, when given, learns the outcome.
     */
    public static void addToCart(com.belrito.base.activity.BelritoBaseActivity activity, ProductModel product, com.belrito.base.model.ProductVariant variant,
                                 com.belrito.base.view.BelritoTextView addToCartButton, int quantity, java.util.Map<String, String> options,
                                 com.airbnb.lottie.LottieAnimationView animationView, com.belrito.base.service.ResultCallback callback, String source) {
        // The button stays disabled until the cart answers, so a second tap cannot add the line
        // twice.
        if (addToCartButton != null) {
            addToCartButton.setEnabled(false);
        }
        ArrayList<GraphQlBuilder.GraphQlLine> lines = new ArrayList<>();
        lines.add(new GraphQlBuilder.GraphQlLine(variant.getId(), quantity, options));
        // The service callback may run off the main thread, so the views are only touched on the
        // UI thread.
        com.belrito.base.service.ServiceCalls.addToCart(lines, (success, results) -> activity.runOnUiThread(() -> {
            // On success, results[0] must be the GraphResponse of cartLinesAdd. On failure there
            // are no user errors to read.
            List<?> errors = success ? (List<?>) ((GraphQlBuilder.Response) ((graphql.GraphResponse<?>) results[0]).data.get("cartLinesAdd")).get("userErrors") : null;
            // Counts as added only when the call succeeded and the store returned an empty
            // userErrors list.
            boolean added = errors != null && errors.isEmpty();
            if (addToCartButton != null) {
                addToCartButton.setEnabled(true);
            }
            if (added) {
                android.os.Bundle params = new android.os.Bundle();
                params.putString("source", source);
                params.putBundle("items", Analytics.getInstance().buildItems(product.getId(), product.getTitle(), quantity, variant.getPriceAmount()));
                Analytics.getInstance().logEvent("add_to_cart", params);
                if (animationView != null) {
                    animationView.playAnimation();
                }
                app.ui.SignalRunnable.INSTANCE.run();
            } else {
                // Shows the first user error's message, or a generic one when the call failed or
                // returned no error list.
                String message = errors != null ? (String) ((GraphQlBuilder.Response) errors.get(0)).get("message")
                        : activity.getString(R.string.ann_error_has_occured);
                android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_LONG).show();
            }
            if (callback != null) {
                // The callback gets the results whether or not the line was added.
                callback.onResult(added, results);
            }
        }));
    }

    /** A web view of a provider's page: the page's width, zoomed out to fit. */
    public static void setupWebView(android.webkit.WebView webView) {
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    /** The value's SHA-256 digest in hex, which loyalty providers are given instead of the value. */
    public static String sign(String value) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // %064x pads to 64 hex digits, so a digest with leading zero bytes keeps its length.
            // Signum 1 keeps the number positive.
            return String.format("%064x", new java.math.BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /** A link as a whole address: a page's "//host/…" gets https. */
    public static String normalizeUrl(String url) {
        return url != null && url.startsWith("//") ? "https:" + url : url;
    }

    /** A dialog with only a spinner, which does not close by itself. */
    public static android.app.AlertDialog createLoadingDialog(Context context) {
        // The dialog is not cancelable, so the caller has to dismiss it.
        return new android.app.AlertDialog.Builder(context).setView(new android.widget.ProgressBar(context)).setCancelable(false).create();
    }

    /** The number in the text, or 0 for none. */
    public static Double parseDouble(String text) {
        // null and "" both give 0. Any other text that is not a number throws
        // NumberFormatException.
        return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    /** An amount with its currency; no amount gives no text. */
    public static String formatPrice(String price, String currency) {
        // "12.50" with "TRY" gives "12.50 TRY".
        return price == null || price.isEmpty() ? "" : price + " " + currency;
    }

    /** The basket was emptied: the next one starts without the kept discount and gift card codes. */
    public static void onBasketEmpty() {
        // commit writes synchronously, so both codes are gone before this method returns.
        BelritoApplication.instance.preferences.edit().remove("discountCodeList").remove("giftCodeList").commit();
    }

    /** The id of the customer's Storefront cart, once one is made. */
    public static String getCartId() {
        return BelritoApplication.instance.preferences.getString("cartId", null);
    }

    /** The typeface of the given weight, or null for the system font. */
    public static android.graphics.Typeface getTypeface(Context context, String weight) {
        String path = getFontPath(context, weight);
        return path == null ? null : android.graphics.Typeface.createFromAsset(context.getAssets(), path);
    }

    /** The font asset of the given weight; null keeps the system font, as long as the theme names none. */
    public static String getFontPath(Context context, String weight) {
        // Always null, so getTypeface returns null.
        return null;
    }

    public static boolean isValidEmail(String email) {
        // email must not be null.
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidUrl(String url) {
        return android.util.Patterns.WEB_URL.matcher(url).matches();
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 100 dp at density 2.625 is 262.5, which gives 263.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The gravity of a menu alignment: LEFT, CENTER or RIGHT. */
    public static int getGravity(String alignment) {
        if ("CENTER".equals(alignment)) {
            return Gravity.CENTER;
        }
        // Anything else, null included, aligns to the start. START and END swap in right-to-left
        // layouts.
        return ("RIGHT".equals(alignment) ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL;
    }

    /** The menu row's icon, selected or not, or null when it has none. */
    public static String getMenuIconUrl(MenuModel menu, boolean selected) {
        String url = selected && menu.selectedIconUrl != null ? menu.selectedIconUrl : menu.iconUrl;
        // A selected row without its own selected icon falls back to the plain icon. An empty URL
        // counts as no icon.
        return url == null || url.isEmpty() ? null : url;
    }

    /** The fragment that shows the given content in a themed screen. */
    public static BaseFragment createFragment(String content, boolean themed, ThemeBaseActivity activity, String id) {
        // Unknown content throws IllegalArgumentException; null throws NullPointerException.
        switch (content) {
            case "order":
                return new CommonOrderFragment();
            default:
                throw new IllegalArgumentException("no fragment " + content);
        }
    }

    /**
     * Adds an offered product (the card at this position) to the basket screen's cart with its
     * first variant: the product comes without its variants, so its whole detail is fetched first.
     */
    public static void addToBasket(Context context, com.belrito.base.model.ProductModel product, int position, String[] options, String source) {
        // context must be the basket activity, or the cast throws ClassCastException.
        com.belrito.base.activity.CommonBasketActivity basket = (com.belrito.base.activity.CommonBasketActivity) context;
        basket.progressLayout.setVisibility(android.view.View.VISIBLE);
        String productId = product.getId();
        com.belrito.base.service.ServiceCalls.fetchProduct(productId, found -> basket.runOnUiThread(() -> {
            // The product is read back from the store after the fetch, not taken from the card.
            com.belrito.base.model.ProductModel stored = AccountUtils.getProduct(io.realm.Realm.getDefaultInstance(), productId);
            if (!found) {
                basket.progressLayout.setVisibility(android.view.View.GONE);
                return;
            }
            // Adds one unit of the first variant, with no button or animation. The basket reloads
            // whether or not the line was added.
            addToCart(basket, stored, stored.getVariants().get(0), null, 1, null, null,
                    (added, results) -> com.belrito.base.service.ServiceCalls.loadBasket(basket, new com.belrito.base.activity.BasketReloadCallback(basket)), source);
        }));
    }

    /** The handle of the pick-up location chosen at checkout. */
    public static String getPickUpHandle() {
        // An empty string when no location has been chosen.
        return BelritoApplication.instance.preferences.getString("pickUpHandle", "");
    }

    /** Opens the side menu of a main screen. */
    public static void openMenu(android.app.Activity activity) {
        ((com.belrito.theme5.activity.Theme5MainActivity) activity).drawerLayout.openDrawer(Gravity.START);
    }

    /** Opens a product list: a collection's when categoryId is given, otherwise all products. */
    public static void openProductList(android.app.Activity activity, String listType, String categoryId, String title,
                                       String sortKey, java.util.List filters, String contentType) {
        activity.startActivity(new android.content.Intent(activity, com.belrito.base.activity.CommonCategoryActivity.class)
                .putExtra("listType", listType).putExtra("categoryId", categoryId).putExtra("categoryName", title)
                .putExtra("selectedSortKey", sortKey).putExtra("contentType", contentType));
    }

    public static void showKeyboard(android.app.Activity activity) {
        // With nothing focused, the keyboard is requested for the window's decor view.
        android.view.View focus = activity.getCurrentFocus();
        ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(focus != null ? focus : activity.getWindow().getDecorView(), 0);
    }

    public static void hideKeyboard(android.app.Activity activity) {
        ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** The highest bound of the list's price-range filters ({"name":"price","max":…}), or null. */
    public static Double getMaxPrice(List filters) {
        // Elements must be JSONObjects. A price filter without "max" counts as 0, and the result
        // is never below 0. Maxes 150 and 80 give 150; no price filter gives null.
        Double max = null;
        for (Object filter : filters == null ? Collections.emptyList() : filters) {
            org.json.JSONObject range = (org.json.JSONObject) filter;
            if ("price".equals(range.optString("name"))) {
                max = Math.max(max == null ? 0 : max, range.optDouble("max", 0));
            }
        }
        return max;
    }

    /** A Storefront id from the app's REST API: an older id, a gid written in Base64 ("Z2lkOi8v…"), is decoded. */
    public static String convertId(String id) {
        // Ids without that prefix are returned unchanged.
        return id != null && id.startsWith("Z2lkOi8v") ? new String(android.util.Base64.decode(id, android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8) : id;
    }

    /** A collection's id as the search services know it: the number at the end of its Storefront id. */
    public static String convertCategoryId(String categoryId) {
        // Unlike stripShopifyGid, a query is kept. Text without a slash is returned whole, and
        // null throws NullPointerException.
        return categoryId.substring(categoryId.lastIndexOf('/') + 1);
    }

    /** Opens the search screen over a collection's products, with its filters and sort. */
    public static void openFilterScreen(android.app.Activity activity, String listType, String query, String categoryId,
                                        List filterList, String sortKey, String contentType) {
        // The filters are copied into an ArrayList so they travel as a Serializable extra. A null
        // filterList throws NullPointerException.
        activity.startActivity(new android.content.Intent(activity, com.belrito.base.activity.IntegrationSearchFilterActivity.class)
                .putExtra("listType", listType).putExtra("query", query).putExtra("categoryId", categoryId)
                .putExtra("selectedFilterList", new ArrayList<>(filterList)).putExtra("selectedSortKey", sortKey)
                .putExtra("contentType", contentType));
    }
}
