package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A customer group a showcase is shown to. */
public class Group {
    @SerializedName("id")
    private String id;

    /**
     * Null when the JSON has no id.
     */
    public String getId() {
        return id;
    }
}
