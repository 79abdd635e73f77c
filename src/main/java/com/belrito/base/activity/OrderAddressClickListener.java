/*
 * Dispatches four click actions by type. Type 0 opens the screen found under the "checkout" key to
 * edit an address, adding the account flag when the list came from the account area. Type 1 passes
 * the order and its tracking URL to AppSettings and opens the tracking page. Type 2 asks the order
 * adapter to open an order's detail. Any other type dismisses a dialog and posts a follow-up
 * action.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.Analytics;
import com.belrito.base.util.AppSettings;
import com.belrito.base.util.CommonFunctions;

import java.util.Objects;

import graphql.GraphQlBuilder;

public final class OrderAddressClickListener implements View.OnClickListener {
    public OrderAddressClickListener(Object target, Object data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CommonChooseAdressActivity.AddressAdapter addressAdapter = (CommonChooseAdressActivity.AddressAdapter)this.target;
                Objects.requireNonNull(addressAdapter);
                GraphQlBuilder.Address address = (GraphQlBuilder.Address)this.data;
                // The target class is looked up by key instead of being fixed, and the "from"
                // extra marks the launch as an address edit.
                Class<?> clazz = CommonFunctions.getActivityClass("checkout", false);
                Intent intent = new Intent(addressAdapter.activity, clazz);
                intent.putExtra("address", address).putExtra("from", "addressEdit");
                // from is null-checked before equals, so a list opened with no source skips the
                // analytics event and the account flag.
                if (addressAdapter.activity.from != null && addressAdapter.activity.from
                        .equals("MY_ACCOUNT")) {
                    Analytics.getInstance().logEvent("address_edit", null);
                    intent.putExtra("fromAccount", true);
                }
                addressAdapter.activity.startActivity(intent);
                return;
            }
            case 1: {
                CommonOrderDetailActivity commonOrderDetailActivity = (CommonOrderDetailActivity)this.target;
                Objects.requireNonNull(commonOrderDetailActivity);
                String trackingUrl = (String)this.data;
                AppSettings.getInstance().onTrackOrder(commonOrderDetailActivity.order, trackingUrl);
                Intent intent = new Intent(commonOrderDetailActivity, CommonOrderTrackInfoActivity.class);
                intent.putExtra("trackingUrl", trackingUrl);
                commonOrderDetailActivity.startActivity(intent);
                return;
            }
            case 2:
                ((OrderShopifyAdapter)this.target).openOrderDetail((GraphQlBuilder.Order)this.data);
                return;
        }
        AlertDialogHelper alertDialogHelper = (AlertDialogHelper)this.target;
        Runnable runnable = (Runnable)this.data;
        // After the dismiss, the supplied runnable is wrapped in DelayedActionRunnable with mode 3
        // and posted 500 ms later on a Handler tied to the thread handling the click.
        alertDialogHelper.dialog.dialog.dismiss();
        (new Handler()).postDelayed(new DelayedActionRunnable(runnable, 3), 500L);
    }

    public final int type;

    public final Object target;

    public final Object data;
}
