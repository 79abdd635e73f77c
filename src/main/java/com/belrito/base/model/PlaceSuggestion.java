package com.belrito.base.model;

/**
 * A suggested address: its place id, its main text and the rest of it.
 */
public class PlaceSuggestion {
    public final String placeId;
    public final String fullText;
    public final String secondaryText;
    /** The whole address, as the address field shows it. */
    public final String description;

    public PlaceSuggestion(String placeId, String fullText, String secondaryText) {
        this.placeId = placeId;
        this.fullText = fullText;
        this.secondaryText = secondaryText;
        // Joined with a comma and a space, e.g. "A" and "B" give "A, B"; a null part appears as
        // the text null.
        this.description = fullText + ", " + secondaryText;
    }
}
