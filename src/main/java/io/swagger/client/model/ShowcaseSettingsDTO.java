/*
 * Read-only colour strings that Gson fills from a showcase's settings object; each getter returns
 * the raw text, or null when the key is missing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** The colours of a showcase. */
public class ShowcaseSettingsDTO {
    @SerializedName("titleColor")
    private String titleColor;
    @SerializedName("backgroundColor")
    private String backgroundColor;

    public String getTitleColor() {
        return titleColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
