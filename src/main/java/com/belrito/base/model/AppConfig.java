package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The live config of the app, as loaded from the app's REST API; one is stored.
 */
public class AppConfig extends RealmObject {
    /**
     * Only one config is stored, under this id.
     */
    public static final String ID = "live";
    public String id = ID;
    public ShopInfo shopInfo;
    public ThemeConfig themeConfig;
    public Settings settings;
    public RealmList<Integration> integrations = new RealmList<>();
    public RealmList<MenuModel> menu = new RealmList<>();
    public RealmList<PushNotification> notifications = new RealmList<>();
    /** Whether products are shared by their store web page rather than their share link. */
    public Boolean webLinkSharing;
    /** Whether the customer can ask for the account's deletion in the app. */
    public Boolean accountDeletionEnabled;

    public boolean isAccountDeletionEnabled() {
        return Boolean.TRUE.equals(accountDeletionEnabled);
    }

    public boolean isWebLinkSharing() {
        return Boolean.TRUE.equals(webLinkSharing);
    }
}
