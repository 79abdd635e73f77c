/*
 * Read-only theme switches that Gson fills from the config's theme object: variantSelectorType
 * becomes a VariantSelectorTypeEnum constant, collectionType an Integer, and the rest raw Booleans
 * and text. The is-prefixed getters return boxed Boolean, so they give null when a key is absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** The theme part of the app config. */
public class ThemeConfigDTO {
    /** How product variants are chosen on the product page. */
    public enum VariantSelectorTypeEnum {
        /**
         * Only BLOCK and DROPDOWN match; any other string leaves variantSelectorType null.
         */
        @SerializedName("BLOCK")
        BLOCK("BLOCK"),
        @SerializedName("DROPDOWN")
        DROPDOWN("DROPDOWN");

        private final String value;

        VariantSelectorTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    @SerializedName("quantityHidden")
    private Boolean quantityHidden;
    @SerializedName("recommendedProductsEnabled")
    private Boolean recommendedProductsEnabled;
    @SerializedName("variantSelectorType")
    private VariantSelectorTypeEnum variantSelectorType;
    /** The layout of the all-collections page, 1 to 4. */
    @SerializedName("collectionType")
    private Integer collectionType;
    @SerializedName("productImageType")
    private String productImageType;
    @SerializedName("productTabsEnabled")
    private Boolean productTabsEnabled;
    @SerializedName("showOutOfStockVariants")
    private Boolean showOutOfStockVariants;

    /**
     * The return type is boxed: writing if (theme.isQuantityHidden()) when the key is absent
     * unboxes null and throws NullPointerException, while Boolean.TRUE.equals gives false instead.
     */
    public Boolean isQuantityHidden() {
        return quantityHidden;
    }

    public Boolean isRecommendedProductsEnabled() {
        return recommendedProductsEnabled;
    }

    public VariantSelectorTypeEnum getVariantSelectorType() {
        return variantSelectorType;
    }

    /**
     * Returned as sent; nothing here checks the range, so a value of 0 or 7 passes through
     * unchanged.
     */
    public Integer getCollectionType() {
        return collectionType;
    }

    public Boolean isProductTabsEnabled() {
        return productTabsEnabled;
    }

    public Boolean isShowOutOfStockVariants() {
        return showOutOfStockVariants;
    }

    public String getProductImageType() {
        return productImageType;
    }
}
