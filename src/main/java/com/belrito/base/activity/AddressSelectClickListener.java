/*
 * Handles a tap on one address row: shows the selected icon on that row, stores the chosen address
 * and its id on the owning activity and on the shared application instance, then tells the adapter
 * its data changed.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;

import java.util.Objects;

import com.belrito.R.drawable;
import graphql.GraphQlBuilder;

public final class AddressSelectClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        holder.selectedIcon.setImageDrawable(adapter.activity.getResources().getDrawable(drawable.selected));
        // The same address goes to both the activity field and the application-wide field, so code
        // reading either one sees this choice.
        adapter.activity.selectedAddress = address;
        BelritoApplication.instance.selectedAddress = address;
        adapter.activity.selectedAddressId = address.getId();
        adapter.notifyDataSetChanged();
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
