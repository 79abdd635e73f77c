package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Answer of GET /integrations/pdp-rich-text: the product page's extra HTML. */
public class PdpRichTextResponseDto {
    /**
     * Null when the answer has no "data" key.
     */
    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
