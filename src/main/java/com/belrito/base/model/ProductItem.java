package com.belrito.base.model;

/**
 * An item of a showcase: one that offers a product (the product, its variant and how many), or a
 * stored showcase's item.
 */
public class ProductItem {
    public String productId;
    public String variantId;
    /**
     * One unit unless the item gives a quantity.
     */
    public int quantity = 1;
    /** As an item of a stored showcase: its showcase, what it shows and how. */
    public String id;
    public String showcaseId;
    public String title;
    public String subtitle;
    public String description;
    public java.util.Date startDate;
    public java.util.Date endDate;
    public String sortOrder;
    public String type;
    /**
     * Null unless set: unlike the model lists, it starts without a list.
     */
    public io.realm.RealmList<ShowcaseItemDetail> details;
    public String backgroundColor;
    public String textColor;
    /**
     * Height and width are boxed, so null means not given rather than zero.
     */
    public Integer height;
    public Integer width;
    public String layout;
    /** The image, as JSON. */
    public String image;
    public boolean showTitle;
    public String viewType;
    public String imageRatio;
    public String titleAlignment;
    public String size;
    public String style;
    public String buttonText;
    public boolean showPrice;
    public String categoryId;
    public String link;
    public Boolean autoPlay;
    public Integer itemCount;
    public boolean fullWidth;
    public String timerColor;
    public String timerEndDate;
    public String headerStyle;
    public String footerStyle;
    public String badge;
    /**
     * Boxed like autoPlay, so null means not given, apart from false.
     */
    public Boolean timerVisible;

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
