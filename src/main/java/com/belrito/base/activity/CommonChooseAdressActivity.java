package com.belrito.base.activity;

import android.view.View;

/**
 * The customer's addresses (C15 writes it); `from` is the screen that opened it.
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public String from;
    public graphql.GraphQlBuilder.Customer customer;
    public String customerId;
    public String accessToken;
    public View nextBtn;
    public View progressBar;

    public void openNewAddress() {
    }

    public void onConfirmClick() {
    }

    /** The addresses could not be loaded (C15). */
    public void onLoadFailed() {
    }

    /** Loads the addresses again (C15). */
    public void reloadAddresses() {
    }

    /** The list of addresses (C15). */
    public static class AddressAdapter {
        public final CommonChooseAdressActivity activity;

        public AddressAdapter(CommonChooseAdressActivity activity) {
            this.activity = activity;
        }
    }
}
