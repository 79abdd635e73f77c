/*
 * Holds the activity, the expanded flag and the HTML so that work posted to the UI thread can call
 * showDescription later; run passes all three through unchanged.
 */
package com.belrito.base.activity;

/**
 * Shows the description, expanded or not, on the UI thread.
 */
public final class DescriptionRunnable implements Runnable {
    public final DetailTabDescriptionActivity activity;
    public final boolean expanded;
    public final String html;

    public DescriptionRunnable(DetailTabDescriptionActivity activity, boolean expanded, String html) {
        this.activity = activity;
        this.expanded = expanded;
        this.html = html;
    }

    @Override
    public void run() {
        activity.showDescription(expanded, html);
    }
}
