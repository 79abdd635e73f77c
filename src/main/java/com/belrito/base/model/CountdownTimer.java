package com.belrito.base.model;

/**
 * The countdown of a showcase shown on a collection: when it ends, its colour, the collection and
 * whether the timer shows.
 */
public class CountdownTimer {
    /**
     * All fields are fixed once built; the end date stays as text and isn't parsed here.
     */
    public final String endDate;
    public final String color;
    public final String categoryId;
    public final boolean timerVisible;

    public CountdownTimer(String endDate, String color, String categoryId, boolean timerVisible) {
        this.endDate = endDate;
        this.color = color;
        this.categoryId = categoryId;
        this.timerVisible = timerVisible;
    }
}
