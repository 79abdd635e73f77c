package com.belrito.base.activity;

/**
 * The customer's addresses (C15 writes it); `from` is the screen that opened it.
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public String from;

    public void openNewAddress() {
    }

    public void onConfirmClick() {
    }
}
