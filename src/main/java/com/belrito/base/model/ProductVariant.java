package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One variant of a product: its options (Renk: Siyah…), price, stock and image.
 */
public class ProductVariant extends RealmObject {
    public String id;
    public String title;
    public String sku;
    public Double price;
    public Double compareAtPrice;
    public String currency;
    /**
     * Boxed, so null means no count is known, which differs from 0 in stock.
     */
    public Integer quantityAvailable;
    public boolean availableForSale;
    public String imageUrl;
    /** The price per reference unit ("899.0 TRY / 1 KG") of a variant sold by measure, else null. */
    public String unitPrice;
    public RealmList<VariantOption> selectedOptions = new RealmList<>();

    public String getId() {
        return id;
    }

    public String getSku() {
        return sku;
    }

    public double getPriceAmount() {
        // A missing price counts as 0.
        return price == null ? 0 : price;
    }

    public String getCurrency() {
        return currency;
    }

    public Integer getQuantityAvailable() {
        return quantityAvailable;
    }

    public boolean isAvailableForSale() {
        return availableForSale;
    }

    public RealmList<VariantOption> getSelectedOptions() {
        return selectedOptions;
    }
}
