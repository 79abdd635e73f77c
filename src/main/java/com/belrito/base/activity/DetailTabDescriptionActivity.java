package com.belrito.base.activity;

/**
 * A product's description tab (C10 writes it).
 */
public class DetailTabDescriptionActivity extends BelritoBaseActivity {

    public void showDescription(boolean expanded, String html) {
    }
}
