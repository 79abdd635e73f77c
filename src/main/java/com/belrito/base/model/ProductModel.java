package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A product as the app keeps it.
 */
public class ProductModel extends RealmObject {
    public String id;
    public String title;
    public String imageUrl;
    public String price;
    public String currency;
    public boolean favorite;
    /** Its images and videos, in the shop's order. */
    public RealmList<Media> media = new RealmList<>();
    public RealmList<ProductVariant> variants = new RealmList<>();
    public RealmList<VariantType> variantTypes = new RealmList<>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public RealmList<Media> getMedia() {
        return media;
    }

    public RealmList<ProductVariant> getVariants() {
        return variants;
    }

    public RealmList<VariantType> getVariantTypes() {
        return variantTypes;
    }
}
