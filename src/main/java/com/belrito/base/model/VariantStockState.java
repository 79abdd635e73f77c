package com.belrito.base.model;

/**
 * What the product's variants tell the stock note: whether any has a SKU to show.
 */
public class VariantStockState {
    /**
     * Defaults to false, meaning there is no SKU to show.
     */
    public boolean hasSku;
}
