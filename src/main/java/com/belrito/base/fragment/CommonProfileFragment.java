package com.belrito.base.fragment;

/**
 * The customer's profile (C14 writes it).
 */
public class CommonProfileFragment extends BaseFragment {

    public void logout() {
    }

    /** The customer's details were sent to the app's API (or not). */
    public void onCustomerInfoResult(boolean sent) {
    }
}
