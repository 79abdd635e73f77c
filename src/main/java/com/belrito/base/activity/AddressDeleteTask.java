/*
 * Asks the user to confirm deleting one saved address from the address chooser. Run builds a
 * confirmation dialog on the adapter's activity and hands it an AddressDeleteRunnable carrying the
 * same adapter and address, so the deletion itself runs only through that runnable.
 */
package com.belrito.base.activity;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AlertDialogHelper;

import com.belrito.R.string;

public final class AddressDeleteTask implements Runnable {
        public final graphql.GraphQlBuilder.Address address;
        public final CommonChooseAdressActivity.AddressAdapter adapter;

        public AddressDeleteTask(CommonChooseAdressActivity.AddressAdapter adapter, graphql.GraphQlBuilder.Address address)
        {
            this.adapter = adapter;
            this.address = address;
        }

        @Override
        public final void run()
        {
            // The title and both button labels are upper-cased with the default locale; the
            // message is shown as written.
            new AlertDialogHelper(adapter.activity).showConfirmDialog(BelritoApplication.instance.getResources().getString(string.checkout_alert_title_address_delete).toUpperCase(), BelritoApplication.instance.getResources().getString(string.checkout_alert_message_address_delete), new AddressDeleteRunnable(adapter, address), BelritoApplication.instance.getResources().getString(string.button_title_ok).toUpperCase(), BelritoApplication.instance.getResources().getString(string.button_title_cancel).toUpperCase());
        }
    }
