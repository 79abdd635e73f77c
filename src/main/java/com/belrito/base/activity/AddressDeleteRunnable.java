package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.service.ServiceCalls;

import graphql.GraphQlBuilder;

/**
 * The confirmed delete of an address: the address is deleted from the customer's addresses, and
 * the list hears the answer.
 */
public final class AddressDeleteRunnable implements Runnable {
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final GraphQlBuilder.Address address;

    public AddressDeleteRunnable(CommonChooseAdressActivity.AddressAdapter adapter, GraphQlBuilder.Address address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void run() {
        // Nothing in this method hides the progress bar again.
        adapter.activity.progressBar.setVisibility(View.VISIBLE);
        // The address is named by its id. A PlaceSelectHandler built on the adapter hears the
        // answer.
        ServiceCalls.deleteAddress(adapter.activity.accessToken, address.getId(), new PlaceSelectHandler(adapter));
    }
}
