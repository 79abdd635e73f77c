package com.belrito.base.model;

import com.belrito.base.service.ResultCallback;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AccountUtils;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * A third-party service that the live config turns on or off, with its settings.
 */
public class Integration extends RealmObject {
    public String type;
    public String name;
    public Boolean active;
    public String valuesJson;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        // A null active flag counts as off.
        return Boolean.TRUE.equals(active);
    }

    /** Whether the stored config has an active integration of this name (or of this type, where the two are one). */
    public static boolean isIntegrationActive(String name) {
        return find(name, false) != null;
    }

    /** Whether an active integration serves this type (review, sizechart…), whichever service it is. */
    public static boolean isIntegrationTypeActive(String type) {
        return find(type, true) != null;
    }

    public static boolean isLoyaltyEnabled() {
        return isIntegrationTypeActive("loyalty");
    }

    /**
     * The key must not be null. It is matched case-insensitively against the type, and also
     * against the name unless byType is set. The first active match in the config's order wins, so
     * of two active services of one type the earlier one is used. Returns null when no config is
     * stored.
     */
    static Integration find(String key, boolean byType) {
        AppConfig config = AccountUtils.getAppConfig(Realm.getDefaultInstance());
        if (config != null) {
            for (Integration integration : config.integrations) {
                if ((key.equalsIgnoreCase(integration.type) || !byType && key.equalsIgnoreCase(integration.name)) && integration.isActive()) {
                    return integration;
                }
            }
        }
        return null;
    }

    /** The languages that the app offers (the language integration's list). */
    public static java.util.List<Language> getLanguages() {
        return listValue("language", "languages", Language[].class);
    }

    /** The shop's contact details (the contact integration's list). */
    public static java.util.List<ContactItem> getContacts() {
        return listValue("contact", "contacts", ContactItem[].class);
    }

    /** A list setting of the active integration of this type, or none. */
    static <T> java.util.List<T> listValue(String type, String key, Class<T[]> arrayType) {
        Integration integration = find(type, true);
        // Returns an empty list when no integration of the type is active. Otherwise the settings
        // must hold the key as a JSON array, which Gson reads into T. Neither result can grow:
        // List.of is immutable and Arrays.asList is fixed-size.
        return integration == null ? java.util.List.of() : java.util.Arrays.asList(new com.google.gson.Gson().fromJson(
                com.google.gson.JsonParser.parseString(integration.valuesJson).getAsJsonObject().get(key), arrayType));
    }

    /** A setting of an active integration, or null. */
    public static String getIntegrationValue(String name, String key) {
        Integration integration = find(name, false);
        // Also null when the integration has no settings at all.
        if (integration == null || integration.valuesJson == null) {
            return null;
        }
        com.google.gson.JsonElement value = com.google.gson.JsonParser.parseString(integration.valuesJson).getAsJsonObject().get(key);
        // A JSON null counts as unset. A number comes back as its text, e.g. 10 as "10".
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The key under which Route's price tiers are kept. */
    public static String getRouteKey() {
        return "route";
    }

    /** The cart's line of Route protection (a variant of one of Route's tiers), or null. */
    public static graphql.GraphQlBuilder.CartLine getRouteProtection() {
        // Tiers are tried in stored order, and the first tier whose variant has a cart line is
        // taken.
        RouteIntegration route = AccountUtils.getIntegration(Realm.getDefaultInstance(), getRouteKey());
        if (route != null) {
            for (RoutePriceTier tier : route.getPriceTiers()) {
                graphql.GraphQlBuilder.CartLine line = cartLine(tier.getVariantId());
                if (line != null) {
                    return line;
                }
            }
        }
        return null;
    }

    /** The cart's line of the variant, or null (none for a null variant). */
    static graphql.GraphQlBuilder.CartLine cartLine(String variantId) {
        // Null while no cart is loaded on the application.
        graphql.GraphQlBuilder.Response cart = com.belrito.BelritoApplication.instance.cart;
        if (variantId == null || cart == null) {
            return null;
        }
        for (Object node : (java.util.List<?>) ((graphql.GraphQlBuilder.Response) cart.get("lines")).get("nodes")) {
            graphql.GraphQlBuilder.CartLine line = new graphql.GraphQlBuilder.CartLine((graphql.GraphQlBuilder.Response) node);
            // The variant id is compared exactly, case-sensitively, with each line's merchandise
            // id.
            if (variantId.equals(line.getMerchandise().getId().value)) {
                return line;
            }
        }
        return null;
    }

    /** Puts the tier's protection into the cart in place of another tier's; the cart is loaded again. */
    public static void addRouteProtection(String variantId, ResultCallback callback) {
        graphql.GraphQlBuilder.CartLine current = getRouteProtection();
        // This tier is already in the cart, so nothing changes and the cart is not loaded again.
        if (current != null && variantId.equals(current.getMerchandise().getId().value)) {
            callback.onResult(true);
            return;
        }
        java.util.ArrayList<graphql.GraphQlBuilder.GraphQlLine> lines = new java.util.ArrayList<>();
        lines.add(new graphql.GraphQlBuilder.GraphQlLine(variantId, 1, null));
        // The add runs after the removal whatever its result, and the basket reload runs after the
        // add whatever its result. Only loadBasket's result reaches the callback.
        ResultCallback add = (removed, results) -> ServiceCalls.addToCart(lines, (added, answer) -> ServiceCalls.loadBasket(null, callback));
        if (current != null) {
            // The old tier's line is taken out before the new one goes in.
            ServiceCalls.removeFromCart(null, current.getId().value, add);
        } else {
            add.onResult(true);
        }
    }

    /** Takes the protection line out of the cart; the cart is loaded again. */
    public static void removeRouteProtection(graphql.GraphQlBuilder.CartLine line, ResultCallback callback) {
        ServiceCalls.removeFromCart(null, line.getId().value, callback);
    }

    /** Puts the cart option's variant into the cart; the cart is loaded again. */
    public static void enableOption(Integration option, ResultCallback callback) {
        java.util.ArrayList<graphql.GraphQlBuilder.GraphQlLine> lines = new java.util.ArrayList<>();
        // The variant comes from the option's "variantId" setting, looked up by its name; one unit
        // is added.
        lines.add(new graphql.GraphQlBuilder.GraphQlLine(getIntegrationValue(option.name, "variantId"), 1, null));
        ServiceCalls.addToCart(lines, (added, answer) -> ServiceCalls.loadBasket(null, callback));
    }

    /** Takes the cart option's line out of the cart. */
    public static void disableOption(Integration option, ResultCallback callback) {
        graphql.GraphQlBuilder.CartLine line = cartLine(getIntegrationValue(option.name, "variantId"));
        // No line in the cart means there is nothing to remove, so it is reported as done.
        if (line == null) {
            callback.onResult(true);
        } else {
            ServiceCalls.removeFromCart(null, line.getId().value, callback);
        }
    }

    public static boolean isRebuyActive() {
        return isIntegrationActive("rebuy");
    }

    /** Rebuy's recommendation list (its type, custom list id and size), when Rebuy names one. */
    public static RebuyConfig getRebuyConfig() {
        String type = getIntegrationValue("rebuy", "type");
        // Null when Rebuy is off or names no list type.
        if (type == null) {
            return null;
        }
        RebuyConfig config = new RebuyConfig();
        config.type = type;
        config.customId = getIntegrationValue("rebuy", "customId");
        String limit = getIntegrationValue("rebuy", "limit");
        // The limit defaults to 10. A setting that is not a whole number makes parseInt throw.
        config.limit = limit == null ? 10 : Integer.parseInt(limit);
        return config;
    }

    public static boolean isTolstoyActive() {
        return isIntegrationActive("tolstoy");
    }

    public static boolean isZakekeActive() {
        return isIntegrationActive("zakeke");
    }

    public static boolean isFacebookActive() {
        return isIntegrationActive("facebook");
    }

    public static String getFacebookAppId() {
        return getIntegrationValue("facebook", "appId");
    }

    public static boolean isKlaviyoActive() {
        return isIntegrationActive("klaviyo");
    }

    public static boolean isAdjustActive() {
        return isIntegrationActive("adjust");
    }

    public static boolean isAppsFlyerActive() {
        return isIntegrationActive("appsflyer");
    }

    public static boolean isFirebaseActive() {
        return isIntegrationActive("firebase");
    }

    public static boolean isPredictiveSearchActive() {
        return isIntegrationActive("predictiveSearch");
    }

    /** Whether a search service that also filters (Boost, Searchanise or SearchSpring) is on. */
    public static boolean hasFilterIntegration() {
        return isIntegrationActive("boost") || isIntegrationActive("searchanise") || isIntegrationActive("searchSpring");
    }

    /** Text search goes to the search service. */
    public static boolean isSearchEnabled() {
        return hasFilterIntegration();
    }

    /** The search service's last answer is kept for the filters screen. */
    public static boolean hasResponseObjectIntegration() {
        return hasFilterIntegration();
    }

    /** Whether the recommendation service (Rebuy) is on. */
    public static boolean isEnabled() {
        // Same test as isRebuyActive.
        return isIntegrationActive("rebuy");
    }

    /** Whether product lists page by cursor; with a page-numbered search service (Boost, SearchSpring) on, they page by number. */
    public static boolean usesCursorPaging() {
        // Searchanise keeps cursor paging; only Boost and SearchSpring switch lists to page
        // numbers.
        return !isIntegrationActive("boost") && !isIntegrationActive("searchSpring");
    }

    /** The size chart of the active size-chart service (its title, image and page), or null. */
    public static sizechart.SizeChart getSizeChart(ProductModel product) {
        Integration integration = find("sizechart", true);
        if (integration == null) {
            return null;
        }
        sizechart.SizeChart chart = new sizechart.SizeChart();
        // Each setting is read from the found service by its name; any of them may be null.
        chart.title = getIntegrationValue(integration.name, "title");
        chart.imageUrl = getIntegrationValue(integration.name, "imageUrl");
        chart.url = getIntegrationValue(integration.name, "url");
        return chart;
    }

    /** Whether a recommendation service names the recommended products section. */
    public static boolean isRecommendedProductsActive() {
        return isIntegrationTypeActive("recommendation");
    }

    /** The recommendation service's section title and list config, when one is on. */
    public static RecommendationSettings getRecommendationSettings() {
        Integration integration = find("recommendation", true);
        if (integration == null) {
            return null;
        }
        RecommendationSettings settings = new RecommendationSettings();
        settings.title = getIntegrationValue(integration.name, "title");
        settings.config = getIntegrationValue(integration.name, "config");
        return settings;
    }

    public static class RecommendationSettings {
        public String title;
        public String config;

        public String getTitle() {
            return title;
        }

        public String getConfig() {
            return config;
        }
    }
}
