package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * Route's protection for subtotals up to maxSubtotal: its price and the cart variant that adds it.
 */
public class RoutePriceTier extends RealmObject {
    public double maxSubtotal;
    public String price;
    /**
     * A cart line of this variant marks the tier as chosen.
     */
    public String variantId;

    public double getMaxSubtotal() {
        return maxSubtotal;
    }

    public String getPrice() {
        return price;
    }

    public String getVariantId() {
        return variantId;
    }
}
