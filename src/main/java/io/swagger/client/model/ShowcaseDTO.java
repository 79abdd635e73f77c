/*
 * Gson builds a showcase from JSON: the type string becomes a TypeEnum constant through each
 * constant's @SerializedName, and groups, items and settings become nested objects. Getters expose
 * the result, and there are no setters.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One showcase of GET /showcases: a home-page section with its items. */
public class ShowcaseDTO {
    /** Where the showcase is shown. */
    public enum TypeEnum {
        /**
         * Gson matches JSON strings against these annotations, case for case; an unmatched string
         * such as "SEARCH" makes type null instead of failing the parse.
         */
        @SerializedName("HOME")
        HOME("HOME"),
        @SerializedName("CATEGORY")
        CATEGORY("CATEGORY"),
        @SerializedName("PRODUCT")
        PRODUCT("PRODUCT"),
        @SerializedName("CART")
        CART("CART");

        private final String value;

        TypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the wire string, so string concatenation and logging show the JSON form.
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
    @SerializedName("active")
    private Boolean active;
    @SerializedName("visible")
    private Boolean visible;
    @SerializedName("groups")
    private List<Group> groups;
    @SerializedName("items")
    private List<ShowcaseItemDto> items;
    @SerializedName("settings")
    private ShowcaseSettingsDTO settings;

    public String getId() {
        return id;
    }

    public TypeEnum getType() {
        return type;
    }

    /**
     * Active and visible are separate boxed flags from the JSON, and either may be null.
     */
    public Boolean getActive() {
        return active;
    }

    public Boolean getVisible() {
        return visible;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public List<ShowcaseItemDto> getItems() {
        return items;
    }

    public ShowcaseSettingsDTO getSettings() {
        return settings;
    }
}
