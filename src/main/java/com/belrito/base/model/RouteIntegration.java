package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Route's shipping protection as Route prices it: a protection variant for each subtotal tier.
 */
public class RouteIntegration extends RealmObject {
    /**
     * The key it is stored under; Integration.getRouteKey gives "route".
     */
    public String key;
    /**
     * Integration.getRouteProtection tries the tiers in this order.
     */
    public RealmList<RoutePriceTier> priceTiers = new RealmList<>();

    public RealmList<RoutePriceTier> getPriceTiers() {
        return priceTiers;
    }
}
