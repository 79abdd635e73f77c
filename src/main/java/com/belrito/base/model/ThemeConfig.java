package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * The theme part of the live config.
 */
public class ThemeConfig extends RealmObject {
    public Boolean quantityHidden;
    public Boolean recommendedProductsEnabled;
    public String variantSelectorType;
    public Boolean productTabsEnabled;
    /** How product images are framed: SQUARE, or the height left on the screen. */
    public String productImageType;
    public Boolean showOutOfStockVariants;
    public ProductDetailTabs productDetailTabs;
    /** The layout of the all-collections page, 1 to 4. */
    public int collectionType = 1;

    /**
     * The Boolean fields are null when the config leaves them out, and these getters read null as
     * false.
     */
    public boolean isQuantityHidden() {
        return Boolean.TRUE.equals(quantityHidden);
    }

    public boolean isRecommendedProductsEnabled() {
        return Boolean.TRUE.equals(recommendedProductsEnabled);
    }

    /**
     * Returned as stored, so it is null when the config has no value.
     */
    public String getVariantSelectorType() {
        return variantSelectorType;
    }

    public boolean isProductTabsEnabled() {
        return Boolean.TRUE.equals(productTabsEnabled);
    }

    public boolean isShowOutOfStockVariants() {
        return Boolean.TRUE.equals(showOutOfStockVariants);
    }

    /**
     * Returned as stored, so it can be null.
     */
    public ProductDetailTabs getProductDetailTabs() {
        return productDetailTabs;
    }
}
