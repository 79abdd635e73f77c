package com.belrito.base.model;

/**
 * The weights of the app's fonts.
 */
public enum TextFontWeight {
    /**
     * Order counts for ordinal(): MEDIUM is 0 and DEFAULT is 1.
     */
    MEDIUM, DEFAULT
}
