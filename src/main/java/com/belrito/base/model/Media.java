package com.belrito.base.model;

import java.io.Serializable;

import io.realm.RealmObject;

/**
 * An image or video of a product: its Storefront media type (IMAGE, VIDEO, EXTERNAL_VIDEO…), the
 * image or video address and, for videos, the preview image.
 */
public class Media extends RealmObject implements Serializable {
    public String mediaType;
    public String url;
    /**
     * Only videos have a preview; for an image this may be null.
     */
    public String previewUrl;

    public String getMediaType() {
        return mediaType;
    }

    public String getUrl() {
        return url;
    }
}
