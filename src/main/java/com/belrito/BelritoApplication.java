package com.belrito;

import android.app.Application;
import android.content.SharedPreferences;

import graphql.GraphClient;
import io.realm.Realm;
import io.swagger.client.ApiClient;

/**
 * The application; {@link #instance} is the running one.
 */
public class BelritoApplication extends Application {
    /**
     * Set in onCreate, and null before the application is created.
     */
    public static BelritoApplication instance;
    /**
     * Made on first use by getGraphClient; read it only through that method.
     */
    private GraphClient graphClient;
    /** The client of the app's REST API, and its base path (a setting). */
    public final ApiClient apiClient = new ApiClient();
    public String apiClientConfig;
    public SharedPreferences preferences;
    /** Whether a customer is signed in. */
    public boolean login;
    /** The preview that the app shows, when it shows one: its login, shop and store. */
    public String previewToken;
    /** The address chosen for the checkout. */
    public graphql.GraphQlBuilder.Address selectedAddress;
    /** How writing a review starts: 1 opens the review screen, otherwise the account is synced first. */
    public int reviewMode;
    public String previewShopId;
    public String previewUserName;
    public String previewUserId;
    public String previewStoreId;
    /** Whether the filter labels are loaded. */
    public boolean filtersLoaded;
    /** The products viewed in this run, the latest last. */
    public java.util.List<com.belrito.base.model.ProductModel> recentlyViewedProducts = new java.util.ArrayList<>();
    /** The token of the current address search (Places), made on its first query. */
    public com.google.android.libraries.places.api.model.AutocompleteSessionToken sessionToken;
    /** The codes of the countries that the store ships to, comma-separated. */
    public String shipsToCountries;
    /** The customer's cart as the store last gave it, or null without one. */
    public graphql.GraphQlBuilder.Response cart;
    /** The signed-in customer as the address book loaded it. */
    public graphql.GraphQlBuilder.Customer customer;
    /** The showcases' discount codes by their keys, and their countdowns. */
    public java.util.HashMap<String, String> discountCodes;
    public java.util.ArrayList<com.belrito.base.model.CountdownTimer> countdownTimers;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Realm.init must run before any Realm.getDefaultInstance, such as the one in getCurrency.
        Realm.init(this);
        // getApiBasePath returns this resource value unchanged.
        apiClientConfig = getString(R.string.api_base_path);
        preferences = getSharedPreferences("belrito", MODE_PRIVATE);
    }

    /** Keeps a discount code for the cart (the "discountCodeList" preference); with replace, it takes the place of the others. */
    public void addDiscountCode(String code, boolean replace) {
        // The set from getStringSet must not be modified, so a copy is made. With replace, the
        // stored codes are dropped.
        java.util.Set<String> codes = new java.util.HashSet<>(replace ? java.util.Set.of() : preferences.getStringSet("discountCodeList", java.util.Set.of()));
        // Adding a code that is already stored leaves the set as it is.
        codes.add(code);
        // commit writes synchronously on the calling thread.
        preferences.edit().putStringSet("discountCodeList", codes).commit();
    }

    /** The lines of the customer's cart as the store last gave it (none without a cart). */
    public java.util.List<?> getBasketItems() {
        return cart == null ? java.util.List.of() : (java.util.List<?>) ((graphql.GraphQlBuilder.Response) cart.get("lines")).get("nodes");
    }

    /** The client of the store's Storefront API, at the address and with the token of the settings. */
    public GraphClient getGraphClient() {
        // Built once, with the address and token read at the first call.
        if (graphClient == null) {
            graphClient = new GraphClient(getString(R.string.storefront_url), getString(R.string.storefront_access_token));
        }
        return graphClient;
    }

    public java.util.List<com.belrito.base.model.ProductModel> getRecentlyViewed() {
        // Returns the live list, so changes made by callers alter it.
        return recentlyViewedProducts;
    }

    /** The currency that prices are shown in: the chosen one ("currencyCode"), else the shop's, or null before the config. */
    public com.belrito.base.model.CurrencyItem getCurrency() {
        com.belrito.base.model.AppConfig config = com.belrito.base.util.AccountUtils.getAppConfig(Realm.getDefaultInstance());
        // The shop's code is only the default of getString, so a saved choice always wins.
        String code = preferences.getString("currencyCode", config == null || config.shopInfo == null ? null : config.shopInfo.getCurrencyCode());
        // A null code gives null, so callers must handle having no currency.
        return code == null ? null : new com.belrito.base.model.CurrencyItem(code);
    }

    public String getApiBasePath() {
        return apiClientConfig;
    }
}
