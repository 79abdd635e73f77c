package com.appsflyer.internal;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.PlaceSelectHandler;
import com.belrito.base.service.ServiceCalls;

import graphql.GraphQlBuilder;

/**
 * A confirmed address step; kind 1: the address is deleted from the customer's addresses, and the
 * list hears the answer.
 */
public final class p_2 implements Runnable {
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final GraphQlBuilder.Address address;
    public final int kind;

    public p_2(CommonChooseAdressActivity.AddressAdapter adapter, GraphQlBuilder.Address address, int kind) {
        this.adapter = adapter;
        this.address = address;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            adapter.activity.progressBar.setVisibility(View.VISIBLE);
            ServiceCalls.deleteAddress(adapter.activity.accessToken, address.getId(), new PlaceSelectHandler(adapter));
        }
    }
}
