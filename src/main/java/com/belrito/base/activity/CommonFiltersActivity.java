package com.belrito.base.activity;

/**
 * The product filters (C08 writes it).
 */
public class CommonFiltersActivity extends BelritoBaseActivity {

    public void onFilterTypeSelected(String filterType) {
    }
}
