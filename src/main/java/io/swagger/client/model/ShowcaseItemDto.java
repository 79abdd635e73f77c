/*
 * Holds one showcase item as Gson reads it. The type, layout, viewType, imageRatio,
 * titleAlignment, size and style strings become constants of the nested enums through their
 * @SerializedName values, details becomes a list of ShowcaseItemDetailDto, and the other keys stay
 * raw. Getters expose the fields without setters; only isCountdownEnabled turns a missing value
 * into a default, and the other boxed getters return null when their key is absent. startDate and
 * endDate are Joda DateTime values, not text.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

/** One item of a showcase (a title, slider, banner, list…), shown between its start and end dates. */
public class ShowcaseItemDto {
    /** The kind of showcase item. */
    public enum TypeEnum {
        /**
         * Each annotation is the exact JSON string Gson matches. An unknown type leaves the field
         * null, so a switch over getType() needs a null check before it, because switching on a
         * null enum throws NullPointerException.
         */
        @SerializedName("TITLE")
        TITLE("TITLE"),
        @SerializedName("SLIDER")
        SLIDER("SLIDER"),
        @SerializedName("BANNER")
        BANNER("BANNER"),
        @SerializedName("CATEGORY")
        CATEGORY("CATEGORY"),
        @SerializedName("PRODUCT_LIST")
        PRODUCT_LIST("PRODUCT_LIST"),
        @SerializedName("VIDEO")
        VIDEO("VIDEO"),
        @SerializedName("SHOWCASE_COUNTDOWNTIMER")
        SHOWCASE_COUNTDOWNTIMER("SHOWCASE_COUNTDOWNTIMER");

        private final String value;

        TypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the wire string, the same as getValue; for example, PRODUCT_LIST gives
         * "PRODUCT_LIST".
         */
        @Override
        public String toString() {
            return value;
        }
    }

    /** How the item's details are laid out. */
    public enum LayoutEnum {
        /**
         * Like the other item enums, layout is matched with exact case: "grid" matches no constant
         * and leaves layout null.
         */
        @SerializedName("HORIZONTAL")
        HORIZONTAL("HORIZONTAL"),
        @SerializedName("VERTICAL")
        VERTICAL("VERTICAL"),
        @SerializedName("GRID")
        GRID("GRID");

        private final String value;

        LayoutEnum(String value) {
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

    /** How each detail is drawn. */
    public enum ViewTypeEnum {
        @SerializedName("LIST")
        LIST("LIST"),
        @SerializedName("CARD")
        CARD("CARD"),
        @SerializedName("CAROUSEL")
        CAROUSEL("CAROUSEL");

        private final String value;

        ViewTypeEnum(String value) {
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

    /** The ratio of the item's images. */
    public enum ImageRatioEnum {
        /**
         * Here the JSON strings differ from the constant names: "16:9" maps to RATIO_16_9 only
         * through this annotation, and Enum.valueOf("16:9") throws IllegalArgumentException, so
         * wire text must be matched through Gson or by comparing against getValue.
         */
        @SerializedName("1:1")
        RATIO_1_1("1:1"),
        @SerializedName("4:3")
        RATIO_4_3("4:3"),
        @SerializedName("16:9")
        RATIO_16_9("16:9"),
        @SerializedName("3:4")
        RATIO_3_4("3:4");

        private final String value;

        ImageRatioEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the ratio text, not the constant name; for example, RATIO_4_3 gives "4:3".
         */
        @Override
        public String toString() {
            return value;
        }
    }

    /** Where the title sits. */
    public enum TitleAlignmentEnum {
        @SerializedName("LEFT")
        LEFT("LEFT"),
        @SerializedName("CENTER")
        CENTER("CENTER"),
        @SerializedName("RIGHT")
        RIGHT("RIGHT");

        private final String value;

        TitleAlignmentEnum(String value) {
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

    /** The item's size. */
    public enum SizeEnum {
        @SerializedName("SMALL")
        SMALL("SMALL"),
        @SerializedName("MEDIUM")
        MEDIUM("MEDIUM"),
        @SerializedName("LARGE")
        LARGE("LARGE");

        private final String value;

        SizeEnum(String value) {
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

    /** The item's style. */
    public enum StyleEnum {
        /**
         * STYLE1 to STYLE3 are the only styles matched; any other string leaves style null.
         */
        @SerializedName("STYLE1")
        STYLE1("STYLE1"),
        @SerializedName("STYLE2")
        STYLE2("STYLE2"),
        @SerializedName("STYLE3")
        STYLE3("STYLE3");

        private final String value;

        StyleEnum(String value) {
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

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private TypeEnum type;
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("description")
    private String description;
    /**
     * Integer that is null when absent; a comparator over items must handle that, since unboxing
     * null throws NullPointerException.
     */
    @SerializedName("sortOrder")
    private Integer sortOrder;
    @SerializedName("categoryId")
    private String categoryId;
    /**
     * Sent by the server alongside details; nothing here ties it to details.size(), so the two may
     * differ.
     */
    @SerializedName("itemCount")
    private Integer itemCount;
    /**
     * Null, not an empty list, when the key is missing.
     */
    @SerializedName("details")
    private List<ShowcaseItemDetailDto> details;
    @SerializedName("backgroundColor")
    private String backgroundColor;
    @SerializedName("textColor")
    private String textColor;
    /**
     * Height and width are both null when absent, so unboxing them needs a check first.
     */
    @SerializedName("height")
    private Integer height;
    @SerializedName("width")
    private Integer width;
    @SerializedName("badge")
    private String badge;
    @SerializedName("headerStyle")
    private String headerStyle;
    @SerializedName("footerStyle")
    private String footerStyle;
    @SerializedName("layout")
    private LayoutEnum layout;
    @SerializedName("viewType")
    private ViewTypeEnum viewType;
    @SerializedName("imageRatio")
    private ImageRatioEnum imageRatio;
    @SerializedName("titleAlignment")
    private TitleAlignmentEnum titleAlignment;
    @SerializedName("size")
    private SizeEnum size;
    @SerializedName("style")
    private StyleEnum style;
    /**
     * Nested Image that is null when missing, and its url may also be null.
     */
    @SerializedName("image")
    private Image image;
    @SerializedName("buttonText")
    private String buttonText;
    @SerializedName("link")
    private String link;
    @SerializedName("showTitle")
    private Boolean showTitle;
    @SerializedName("showPrice")
    private Boolean showPrice;
    @SerializedName("autoPlay")
    private Boolean autoPlay;
    @SerializedName("fullWidth")
    private Boolean fullWidth;
    /**
     * getTimerVisible returns this boxed flag as it is, while isCountdownEnabled reads
     * countdownEnabled with a default of false.
     */
    @SerializedName("timerVisible")
    private Boolean timerVisible;
    @SerializedName("countdownEnabled")
    private Boolean countdownEnabled;
    private DateTime startDate;
    private DateTime endDate;

    /**
     * Null when absent, and calling isAfterNow or isBeforeNow on it then throws
     * NullPointerException.
     */
    public DateTime getStartDate() {
        return startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public TypeEnum getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public List<ShowcaseItemDetailDto> getDetails() {
        return details;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }

    public String getBadge() {
        return badge;
    }

    public String getHeaderStyle() {
        return headerStyle;
    }

    public String getFooterStyle() {
        return footerStyle;
    }

    public LayoutEnum getLayout() {
        return layout;
    }

    public ViewTypeEnum getViewType() {
        return viewType;
    }

    public ImageRatioEnum getImageRatio() {
        return imageRatio;
    }

    public TitleAlignmentEnum getTitleAlignment() {
        return titleAlignment;
    }

    public SizeEnum getSize() {
        return size;
    }

    public StyleEnum getStyle() {
        return style;
    }

    public Image getImage() {
        return image;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getLink() {
        return link;
    }

    public Boolean getShowTitle() {
        return showTitle;
    }

    public Boolean getShowPrice() {
        return showPrice;
    }

    public Boolean getAutoPlay() {
        return autoPlay;
    }

    public Boolean getFullWidth() {
        return fullWidth;
    }

    public Boolean getTimerVisible() {
        return timerVisible;
    }

    /** Whether the item's countdown timer runs (false when unset). */
    public boolean isCountdownEnabled() {
        // Boolean.TRUE.equals is null-safe: a missing key gives null and so false, JSON false
        // gives false, and only JSON true gives true.
        return Boolean.TRUE.equals(countdownEnabled);
    }
}
