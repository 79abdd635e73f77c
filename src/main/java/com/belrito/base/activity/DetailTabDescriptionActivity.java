package com.belrito.base.activity;

/**
 * A product's description tab.
 */
public class DetailTabDescriptionActivity extends BelritoBaseActivity {

    /**
     * This has no effect in this class; a subclass can override it.
     */
    public void showDescription(boolean expanded, String html) {
    }
}
