package com.belrito.base.fragment;

/**
 * The customer's profile (C14 writes it).
 */
public class CommonProfileFragment extends BaseFragment {

    public void logout() {
    }
}
