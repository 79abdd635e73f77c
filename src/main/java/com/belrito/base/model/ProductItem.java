package com.belrito.base.model;

/**
 * An item of a showcase that offers a product: the product, its variant and how many.
 */
public class ProductItem {
    public String productId;
    public String variantId;
    public int quantity = 1;

    public String getProductId() {
        return productId;
    }

    public String getVariantId() {
        return variantId;
    }

    public int getQuantity() {
        return quantity;
    }
}
