package com.belrito.base.activity;

/**
 * The address book opened from the account has no addresses to show: the list is empty.
 */
public final class CommonChooseAdressActivity$NoAddressRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;

    public CommonChooseAdressActivity$NoAddressRunnable(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAddresses(new java.util.ArrayList<>(), null);
    }
}
