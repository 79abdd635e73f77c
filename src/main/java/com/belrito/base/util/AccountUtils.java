package com.belrito.base.util;

import com.belrito.base.model.AppConfig;
import com.belrito.base.model.CollectionModel;
import com.belrito.base.model.Customer;
import com.belrito.base.model.PageModel;
import com.belrito.base.model.FilterConfig;
import com.belrito.base.model.Integration;
import com.belrito.base.model.MenuModel;
import com.belrito.base.model.ProductLabel;
import com.belrito.base.model.PushNotification;
import com.belrito.base.model.ProductModel;
import com.belrito.base.model.Settings;
import com.belrito.base.model.ShopInfo;
import com.belrito.base.model.ThemeConfig;
import com.google.gson.Gson;

import java.util.List;

import io.realm.Realm;
import io.swagger.client.model.AppConfigDTO;
import io.swagger.client.model.IntegrationDTO;
import io.swagger.client.model.MenuItemDTO;
import io.swagger.client.model.NotificationDTO;

/**
 * Reads and writes what the app keeps in its Realm: the live config, products and the account.
 */
public final class AccountUtils {

    /** Replaces the stored live config with the one the REST API sent. */
    public static void saveConfig(Realm realm, AppConfigDTO dto) {
        // A fresh object is built on every save, and the update writes each of its fields. Any
        // section the DTO leaves out is therefore null in the stored config afterwards, not kept
        // from the earlier one.
        AppConfig config = new AppConfig();
        if (dto.getShop() != null) {
            config.shopInfo = new ShopInfo();
            config.shopInfo.name = dto.getShop().getName();
            config.shopInfo.shopDomain = dto.getShop().getShopDomain();
            config.shopInfo.websiteUrl = dto.getShop().getWebsiteUrl();
            config.shopInfo.currencyCode = dto.getShop().getCurrencyCode();
        }
        if (dto.getTheme() != null) {
            config.themeConfig = new ThemeConfig();
            config.themeConfig.quantityHidden = dto.getTheme().isQuantityHidden();
            config.themeConfig.recommendedProductsEnabled = dto.getTheme().isRecommendedProductsEnabled();
            // The selector type is an enum whose text value is stored, so a missing type is
            // checked first to avoid calling getValue on null.
            config.themeConfig.variantSelectorType = dto.getTheme().getVariantSelectorType() == null ? null
                    : dto.getTheme().getVariantSelectorType().getValue();
            config.themeConfig.productTabsEnabled = dto.getTheme().isProductTabsEnabled();
            config.themeConfig.productImageType = dto.getTheme().getProductImageType();
            config.themeConfig.showOutOfStockVariants = dto.getTheme().isShowOutOfStockVariants();
            // A missing collection type leaves whatever a new ThemeConfig starts with, not null.
            if (dto.getTheme().getCollectionType() != null) {
                config.themeConfig.collectionType = dto.getTheme().getCollectionType();
            }
        }
        if (dto.getSettings() != null) {
            config.settings = new Settings();
            config.settings.showShopneyMessages = dto.getSettings().getShowShopneyMessages();
            config.settings.displayValue = dto.getSettings().getDisplayValue();
            config.settings.feedbackEnabled = dto.getSettings().getFeedbackEnabled();
            config.settings.recentlyViewedEnabled = dto.getSettings().getRecentlyViewedEnabled();
            // This flag sits on the config itself, not on Settings, yet it is only read when the
            // settings section is present.
            config.accountDeletionEnabled = dto.getSettings().getAccountDeletionEnabled();
        }
        if (dto.getIntegrations() != null) {
            for (IntegrationDTO item : dto.getIntegrations()) {
                Integration integration = new Integration();
                integration.type = item.getType();
                integration.name = item.getName();
                integration.active = item.getActive();
                // The values are kept as JSON text. Gson writes a null map as the text "null".
                integration.valuesJson = new Gson().toJson(item.getValues());
                config.integrations.add(integration);
            }
        }
        if (dto.getMenu() != null) {
            for (MenuItemDTO item : dto.getMenu()) {
                // Top-level menu items carry a null parentId; menuModel gives their children this
                // item's id.
                config.menu.add(menuModel(item, null));
            }
        }
        if (dto.getNotifications() != null) {
            for (NotificationDTO item : dto.getNotifications()) {
                PushNotification notification = new PushNotification();
                notification.id = item.id;
                notification.title = item.title;
                notification.message = item.message;
                notification.categoryId = item.categoryId;
                config.notifications.add(notification);
            }
        }
        // The whole graph is written in one transaction, so readers see either the old config or
        // the new one, never a part.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(config));
        // With the store's review integration on, the review panel asks for the review screen.
        com.belrito.BelritoApplication.instance.reviewMode = Integration.isIntegrationTypeActive("review") ? 1 : 0;
    }

    /**
     * Builds the tree recursively, as deep as the DTO nests; each child records its direct
     * parent's id.
     */
    private static MenuModel menuModel(MenuItemDTO item, String parentId) {
        MenuModel menu = new MenuModel();
        menu.id = item.id;
        menu.title = item.title;
        menu.type = item.type;
        menu.textColor = item.textColor;
        menu.selectedTextColor = item.selectedTextColor;
        menu.alignment = item.alignment;
        menu.parentId = parentId;
        menu.iconUrl = item.iconUrl;
        menu.selectedIconUrl = item.selectedIconUrl;
        // A missing flag counts as false.
        menu.iconTintEnabled = Boolean.TRUE.equals(item.iconTintEnabled);
        menu.target = item.target;
        if (item.children != null) {
            for (MenuItemDTO child : item.children) {
                menu.children.add(menuModel(child, item.id));
            }
        }
        return menu;
    }

    /**
     * The config is the single row stored under AppConfig.ID. It is null before the first
     * saveConfig.
     */
    public static AppConfig getAppConfig(Realm realm) {
        return realm.where(AppConfig.class).equalTo("id", AppConfig.ID).findFirst();
    }

    public static ThemeConfig getThemeConfig(Realm realm) {
        AppConfig config = getAppConfig(realm);
        return config == null ? null : config.themeConfig;
    }

    public static Settings getSettings(Realm realm) {
        AppConfig config = getAppConfig(realm);
        return config == null ? null : config.settings;
    }

    public static Settings getStoreSettings(Realm realm) {
        return getSettings(realm);
    }

    public static ShopInfo getShopInfo(Realm realm) {
        AppConfig config = getAppConfig(realm);
        return config == null ? null : config.shopInfo;
    }

    /** The app's signed-in state follows the stored customer. */
    public static void syncUser(Realm realm) {
        // Any stored Customer row counts as signed in.
        com.belrito.BelritoApplication.instance.login = getCustomer(realm) != null;
    }

    /** How the theme frames product images (SQUARE…), or null. */
    public static String getProductImageType() {
        // Reads through the default Realm of the calling thread, so the returned value belongs to
        // that thread.
        ThemeConfig theme = getThemeConfig(Realm.getDefaultInstance());
        return theme == null ? null : theme.productImageType;
    }

    /** The app's settings, or empty ones when the config has none. */
    public static Settings getAppSettings(Realm realm) {
        Settings settings = getSettings(realm);
        // The fallback Settings is not managed by Realm, so changes to it are not stored.
        return settings != null ? settings : new Settings();
    }

    /** The signed-in customer, or null. */
    public static Customer getCustomer(Realm realm) {
        // Returns the first stored Customer row.
        return realm.where(Customer.class).findFirst();
    }

    public static Customer getCustomer() {
        return getCustomer(Realm.getDefaultInstance());
    }

    /** The stored shop page with this id, or null. */
    public static PageModel getPage(String id) {
        return Realm.getDefaultInstance().where(PageModel.class).equalTo("id", id).findFirst();
    }

    /** The stored shop page with this handle (a product tab), or null. */
    public static PageModel getTabPage(String handle) {
        return Realm.getDefaultInstance().where(PageModel.class).equalTo("handle", handle).findFirst();
    }

    /** Keeps these showcases in place of the stored ones, then runs the listener. */
    public static void saveShowcases(List<com.belrito.base.model.Showcase> showcases, Runnable listener) {
        Realm realm = Realm.getDefaultInstance();
        // Delete and insert share one transaction, so no reader sees an empty set in between.
        realm.executeTransaction(r -> {
            r.delete(com.belrito.base.model.Showcase.class);
            r.copyToRealmOrUpdate(showcases);
        });
        // The listener runs on the calling thread, after the commit.
        listener.run();
    }

    /** Keeps the customer as the signed-in one. */
    public static void saveCustomer(Customer customer) {
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(customer));
    }

    /** Keeps the list's objects in the store, for the screens that read them from it. */
    public static void prepareList(List list) {
        // The list's elements must be Realm objects with a primary key. Each one replaces the
        // stored row that has the same key.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(list));
    }

    /** The shipping rate chosen at checkout, or null. */
    public static com.belrito.base.model.ShippingRate getShippingRate(Realm realm) {
        return realm.where(com.belrito.base.model.ShippingRate.class).findFirst();
    }

    /** Route's stored price tiers under its key, or null before they came. */
    public static com.belrito.base.model.RouteIntegration getIntegration(Realm realm, String key) {
        return realm.where(com.belrito.base.model.RouteIntegration.class).equalTo("key", key).findFirst();
    }

    /** The stored product with this id, or null. */
    public static ProductModel getProduct(Realm realm, String id) {
        return realm.where(ProductModel.class).equalTo("id", id).findFirst();
    }

    /** The stored filter choice, or an empty one (all labels) when none is stored. */
    public static FilterConfig getFilterConfig(Realm realm) {
        FilterConfig config = realm.where(FilterConfig.class).findFirst();
        return config != null ? config : new FilterConfig();
    }

    /** All stored filter labels. */
    public static List<ProductLabel> findAll(Realm realm) {
        return realm.where(ProductLabel.class).findAll();
    }

    public static List<ProductLabel> findByIds(Realm realm, List<String> ids) {
        // ids must not be null. Ids that match no label are skipped.
        return realm.where(ProductLabel.class).in("id", ids.toArray(new String[0])).findAll();
    }

    /** Stores the collections, replacing those with the same id. */
    public static void saveCollections(List<CollectionModel> collections) {
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(collections));
    }

    /** The stored collection with this id, or null. */
    public static CollectionModel findById(String id) {
        return Realm.getDefaultInstance().where(CollectionModel.class).equalTo("id", id).findFirst();
    }

    /** Replaces the stored labels. */
    public static void saveLabels(List<ProductLabel> labels) {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            // Labels absent from the new list are gone after this.
            realm.delete(ProductLabel.class);
            realm.copyToRealmOrUpdate(labels);
        });
    }

    /** The stored label with this id, or null. */
    public static ProductLabel findLabel(Realm realm, String id) {
        return realm.where(ProductLabel.class).equalTo("id", id).findFirst();
    }

    /** Stores a listed product, keeping whether it is a favourite. */
    public static ProductModel saveProduct(ProductModel product) {
        // The stored favourite flag is read before the write, because copyToRealmOrUpdate would
        // otherwise overwrite it with the incoming object's value.
        ProductModel stored = getProduct(Realm.getDefaultInstance(), product.id);
        product.favorite = stored != null && stored.favorite;
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(product));
        return product;
    }

    public static void setFavorite(Realm realm, ProductModel product, boolean favorite) {
        // product must be a managed object of this realm. The field is set inside the transaction,
        // because Realm only accepts writes there.
        realm.executeTransaction(r -> product.favorite = favorite);
    }

    /** The labels that the search screen offers as popular searches. */
    public static List<ProductLabel> getFilterLabels(Realm realm) {
        // Every stored label is offered, with no further selection.
        return findAll(realm);
    }
}
