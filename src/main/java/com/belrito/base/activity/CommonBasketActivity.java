package com.belrito.base.activity;

import android.view.View;

/**
 * The basket screen (C11 writes it).
 */
public class CommonBasketActivity extends BelritoBaseActivity {
    public View progressLayout;
    public android.widget.EditText discountCodeInput;
    public View discountCodeLayout;

    public void refreshItems() {
    }

    public void updateBasketView() {
    }

    public void refreshTotals() {
    }
}
