/*
 * Holds one showcase entry as Gson reads it: the type string picks a TypeEnum constant, image
 * becomes a nested Image, and every other key stays a raw String, Boolean or Integer. All fields
 * are private with getters only, so their values are set only through Gson's reflection.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** One entry of a showcase item (a product, category, discount or link); endDate is ISO-8601 text. */
public class ShowcaseItemDetailDto {
    /** What a detail points to. */
    public enum TypeEnum {
        /**
         * A JSON type outside these four strings leaves type null, because Gson's enum adapter
         * finds no match.
         */
        @SerializedName("PRODUCT")
        PRODUCT("PRODUCT"),
        @SerializedName("CATEGORY")
        CATEGORY("CATEGORY"),
        @SerializedName("DISCOUNT")
        DISCOUNT("DISCOUNT"),
        @SerializedName("LINK")
        LINK("LINK");

        private final String value;

        TypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * toString and getValue both return the wire string; for example, LINK gives "LINK".
         */
        @Override
        public String toString() {
            return value;
        }
    }

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private TypeEnum type;
    /**
     * Nested object that is null when the key is missing, so getImage().getUrl() needs a null
     * check first.
     */
    @SerializedName("image")
    private Image image;
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("targetId")
    private String targetId;
    @SerializedName("description")
    private String description;
    @SerializedName("active")
    private Boolean active;
    @SerializedName("link")
    private String link;
    @SerializedName("discountCode")
    private String discountCode;
    @SerializedName("discountKey")
    private String discountKey;
    /**
     * Quantity arrives as text, not a number; "3" must be parsed, for example with
     * Integer.parseInt, before any arithmetic.
     */
    @SerializedName("quantity")
    private String quantity;
    @SerializedName("color")
    private String color;
    /**
     * Boxed Boolean: a missing key gives null, and unboxing it in a condition throws
     * NullPointerException.
     */
    @SerializedName("showPrice")
    private Boolean showPrice;
    @SerializedName("textColor")
    private String textColor;
    @SerializedName("backgroundColor")
    private String backgroundColor;
    @SerializedName("buttonText")
    private String buttonText;
    @SerializedName("buttonColor")
    private String buttonColor;
    /**
     * Integer that is null when absent; sorting by it needs a rule for nulls, since calling
     * compareTo on a null Integer throws.
     */
    @SerializedName("sortOrder")
    private Integer sortOrder;
    @SerializedName("variantId")
    private String variantId;
    /**
     * ShowcaseItemDto's endDate is a Joda DateTime, but this one stays a String and the caller
     * must parse it.
     */
    @SerializedName("endDate")
    private String endDate;

    public String getId() {
        return id;
    }

    public TypeEnum getType() {
        return type;
    }

    public Image getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getActive() {
        return active;
    }

    public String getLink() {
        return link;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public String getDiscountKey() {
        return discountKey;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getColor() {
        return color;
    }

    public Boolean getShowPrice() {
        return showPrice;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getEndDate() {
        return endDate;
    }
}
