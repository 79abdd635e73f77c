package com.belrito.base.model;

/**
 * A photo of a new review: a data URI and a file name.
 */
public class PictureModel {
    /**
     * The photo itself as a data URI, not a link to it.
     */
    public final String data;
    public final String fileName;

    public PictureModel(String data, String fileName) {
        this.data = data;
        this.fileName = fileName;
    }
}
