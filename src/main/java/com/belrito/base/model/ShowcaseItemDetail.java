package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * One entry of a showcase item (a slide, a banner, a product…): what it shows and where it leads.
 */
public class ShowcaseItemDetail extends RealmObject {
    public String id;
    /** The image, as JSON. */
    public String image;
    public String title;
    public String subtitle;
    public String targetId;
    public String type;
    public String description;
    public boolean active;
    public String link;
    public String discountCode;
    public String discountKey;
    public boolean showPrice;
    /**
     * Kept as text, while sortOrder is a boxed number whose null means no order is given.
     */
    public String quantity;
    public String textColor;
    public String backgroundColor;
    public String buttonText;
    public String buttonColor;
    public Integer sortOrder;
    public String variantId;

    public String getType() {
        return type;
    }
}
