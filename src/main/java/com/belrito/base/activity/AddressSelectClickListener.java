package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;

import java.util.Objects;

import res.Drawables;
import graphql.GraphQlBuilder;

/**
 * Marks an address as chosen in the activity and app-wide, then redraws the list.
 */
public final class AddressSelectClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        CommonChooseAdressActivity.AddressAdapter addressAdapter = this.adapter;
        CommonChooseAdressActivity.AddressAdapter.AddressViewHolder addressViewHolder = this.holder;
        GraphQlBuilder.Address address = this.address;
        Objects.requireNonNull(addressAdapter);
        // Redraws the list so only the newly chosen row keeps the selected icon.
        addressViewHolder.selectedIcon.setImageDrawable(addressAdapter.activity.getResources().getDrawable(Drawables.selected));
        addressAdapter.activity.selectedAddress = address;
        // Also stored on the application so other screens can see the choice.
        BelritoApplication.instance.selectedAddress = address;
        addressAdapter.activity.selectedAddressId = address.getId();
        addressAdapter.notifyDataSetChanged();
    }

    public AddressSelectClickListener(CommonChooseAdressActivity.AddressAdapter addressAdapter, CommonChooseAdressActivity.AddressAdapter.AddressViewHolder addressViewHolder, GraphQlBuilder.Address address) {
        this.adapter = addressAdapter;
        this.holder = addressViewHolder;
        this.address = address;
    }

    public final CommonChooseAdressActivity.AddressAdapter adapter;

    public final CommonChooseAdressActivity.AddressAdapter.AddressViewHolder holder;

    public final GraphQlBuilder.Address address;
}
