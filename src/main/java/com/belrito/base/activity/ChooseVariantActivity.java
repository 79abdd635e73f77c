package com.belrito.base.activity;

/**
 * The variant choice before adding to the basket (C09 writes it).
 */
public class ChooseVariantActivity extends BelritoBaseActivity {
}
