/*
 * Holds the parsed answer of the config call as read-only data. Gson fills the private fields by
 * reflection from the JSON keys named in each annotation, and callers read them through getters,
 * since there are no setters.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of GET /application/config: the shop's live configuration. */
public class AppConfigDTO {
    @SerializedName("shop")
    private ShopInfoDTO shop;
    @SerializedName("theme")
    private ThemeConfigDTO theme;
    @SerializedName("settings")
    private SettingsDTO settings;
    /**
     * Each list is null, not empty, when its key is missing from the JSON, so callers must check
     * before iterating.
     */
    @SerializedName("integrations")
    private List<IntegrationDTO> integrations;
    @SerializedName("menu")
    private List<MenuItemDTO> menu;
    @SerializedName("notifications")
    private List<NotificationDTO> notifications;

    public ShopInfoDTO getShop() {
        return shop;
    }

    public ThemeConfigDTO getTheme() {
        return theme;
    }

    public SettingsDTO getSettings() {
        return settings;
    }

    public List<IntegrationDTO> getIntegrations() {
        return integrations;
    }

    public List<MenuItemDTO> getMenu() {
        return menu;
    }

    public List<NotificationDTO> getNotifications() {
        return notifications;
    }
}
