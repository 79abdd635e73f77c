package com.belrito.base.model;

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
        return Boolean.TRUE.equals(active);
    }

    /** Whether the stored config has an active integration of this type. */
    public static boolean isIntegrationActive(String type) {
        AppConfig config = AccountUtils.getAppConfig(Realm.getDefaultInstance());
        if (config != null) {
            for (Integration integration : config.integrations) {
                if (type.equalsIgnoreCase(integration.type) && integration.isActive()) {
                    return true;
                }
            }
        }
        return false;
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
        return isIntegrationActive("rebuy");
    }

    /** Whether product lists page by cursor; with a page-numbered search service (Boost, SearchSpring) on, they page by number. */
    public static boolean usesCursorPaging() {
        return !isIntegrationActive("boost") && !isIntegrationActive("searchSpring");
    }
}
