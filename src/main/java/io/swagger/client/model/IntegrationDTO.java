/*
 * Read-only holder that Gson fills from one element of the config's integrations array; callers
 * tell integrations apart by type or name and read each one's settings from values.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** One third-party integration of the app config (review, loyalty, rebuy…). */
public class IntegrationDTO {
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("active")
    private Boolean active;
    /**
     * Under Gson's default object handling, each value becomes a String, Double, Boolean, List or
     * Map, so a JSON number such as 5 arrives as 5.0.
     */
    @SerializedName("values")
    private Map<String, Object> values;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Boolean getActive() {
        return active;
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
