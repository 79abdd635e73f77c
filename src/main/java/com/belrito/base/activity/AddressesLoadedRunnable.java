package com.belrito.base.activity;

/**
 * The customer's addresses arrived for the address book (C15 writes it).
 */
public final class AddressesLoadedRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;
    public final Object[] results;
    public final int kind;

    public AddressesLoadedRunnable(CommonChooseAdressActivity activity, Object[] results, int kind) {
        this.activity = activity;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
