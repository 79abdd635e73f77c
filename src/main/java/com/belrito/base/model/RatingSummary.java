package com.belrito.base.model;

import java.io.Serializable;

/**
 * A product's reviews in short: how many there are and their average rating.
 */
public class RatingSummary implements Serializable {
    public long reviewCount;
    /**
     * The average rating; reviewCount says how many reviews it covers.
     */
    public float rating;
}
