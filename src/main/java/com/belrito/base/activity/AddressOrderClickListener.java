/*
 * Click listener whose type code, fixed at construction, picks the action: type 0 posts an
 * AddressDeleteTask for an address onto the address adapter's activity UI thread, and any other
 * value opens the detail of an order through the order adapter.
 */
package com.belrito.base.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.OrderShopifyAdapter;

import graphql.GraphQlBuilder;

public final class AddressOrderClickListener implements View.OnClickListener {

    public final int type;

    /**
     * Held as Object; onClick casts adapter and item to the classes that match type, so a
     * mismatched pair fails with ClassCastException only when clicked.
     */
    public final Object adapter;

    public final Object item;

    public AddressOrderClickListener(RecyclerView.Adapter adapter, GraphQlBuilder.Response item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CommonChooseAdressActivity.AddressAdapter addressAdapter = (CommonChooseAdressActivity.AddressAdapter) this.adapter;
                GraphQlBuilder.Address address = (GraphQlBuilder.Address) this.item;
                addressAdapter.activity.runOnUiThread(new AddressDeleteTask(addressAdapter, address));
                return;
            }
            default:
                ((OrderShopifyAdapter) this.adapter).openOrderDetail((GraphQlBuilder.Order) this.item);
                return;
        }
    }
}
