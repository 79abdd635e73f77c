package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A product as the app keeps it.
 */
public class ProductModel extends RealmObject {
    public String id;
    public String title;
    public String handle;
    public String imageUrl;
    /**
     * Kept as text. getPrice and getPriceAmount parse it and throw NumberFormatException on
     * non-numeric text.
     */
    public String price;
    public String currency;
    public boolean favorite;
    public String vendor;
    /** Its page in the store's web shop. */
    public String webLink;
    /** Its description, as HTML. */
    public String description;
    public String productType;
    public Double compareAtPrice;
    public boolean availableForSale;
    public RealmList<String> tags = new RealmList<>();
    /** The handles of its collections. */
    public RealmList<String> collections = new RealmList<>();
    /** The addresses of its images, once prepared from its media. */
    public RealmList<String> images;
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

    /**
     * The stored id is the Storefront id.
     */
    public String getShopifyId() {
        return id;
    }

    public Double getPrice() {
        // Null when there is no price; getPriceAmount gives 0 instead.
        return price == null ? null : Double.valueOf(price);
    }

    public double getPriceAmount() {
        return price == null ? 0 : Double.parseDouble(price);
    }

    public Double getCompareAtPrice() {
        return compareAtPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFormattedPrice() {
        // For example, "899.0" and "TRY" give "899.0 TRY"; no price gives null.
        return price == null ? null : price + " " + currency;
    }

    /** The compare-at price, when the product has one above its price. */
    public String getFormattedCompareAtPrice() {
        // Shown only when strictly above the price. With price "100", a compare-at of 100.0 gives
        // null and 120.0 gives "120.0 TRY". A missing price counts as 0.
        return compareAtPrice == null || compareAtPrice <= getPriceAmount() ? null : compareAtPrice + " " + currency;
    }

    public String getVendor() {
        return vendor;
    }

    public String getProductType() {
        return productType;
    }

    public RealmList<String> getTags() {
        return tags;
    }

    /**
     * The same list as getTags.
     */
    public RealmList<String> getAllTags() {
        return tags;
    }

    public RealmList<String> getCollections() {
        return collections;
    }

    public boolean isAvailableForSale() {
        return availableForSale;
    }

    /**
     * Null until prepareImages has run.
     */
    public RealmList<String> getImages() {
        return images;
    }

    /** Takes the image addresses out of the media, in their order. */
    public void prepareImages() {
        // Replaces any earlier list. Only IMAGE media are kept, so videos and external videos are
        // left out.
        images = new RealmList<>();
        for (Media item : media) {
            if ("IMAGE".equals(item.getMediaType())) {
                images.add(item.getUrl());
            }
        }
    }

    public String getWebLink() {
        return webLink;
    }

    /** The link that shares the product: its store page. */
    public String getShareLink() {
        // The same link as getWebLink.
        return webLink;
    }
}
