/*
 * Read-only feature flags that Gson fills from the config's settings object; each Boolean getter
 * returns null when its key is missing, so callers decide the default.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** The settings part of the app config. */
public class SettingsDTO {
    @SerializedName("showShopneyMessages")
    private Boolean showShopneyMessages;
    @SerializedName("displayValue")
    private String displayValue;
    @SerializedName("feedbackEnabled")
    private Boolean feedbackEnabled;
    @SerializedName("recentlyViewedEnabled")
    private Boolean recentlyViewedEnabled;

    private Boolean accountDeletionEnabled;

    public Boolean getAccountDeletionEnabled() {
        return accountDeletionEnabled;
    }

    public Boolean getShowShopneyMessages() {
        return showShopneyMessages;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public Boolean getFeedbackEnabled() {
        return feedbackEnabled;
    }

    public Boolean getRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }
}
