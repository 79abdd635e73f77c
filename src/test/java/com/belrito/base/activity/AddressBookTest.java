/*
 * Checks the address book screen in two uses: from the account, where it manages addresses, and
 * from checkout, where a chosen address leads on to the web checkout. It also covers the failure
 * when the stored customer's token does not load. storedAddresses asks the Storefront server
 * directly, so the screen's rows are compared with what the store holds.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.belrito.BelritoApplication;
import com.belrito.theme5.activity.Theme5MainActivity;
import device.Device;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.belrito.R;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    final Device device = new Device();

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        assertTrue(device.startApp() instanceof Theme5MainActivity);
    }

    /** The store's addresses of the signed-in customer. */
    static List<?> storedAddresses() {
        // Walks data, customer, addresses and nodes of the GraphQL answer, and counts only the
        // first 250 addresses.
        return (List<?>) ((Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) server.Storefront.execute("{customer(customerAccessToken:\""
                + com.belrito.base.util.AccountUtils.getCustomer().authToken + "\"){addresses(first:250){nodes{id}}}}").get("data")).get("customer")).get("addresses")).get("nodes");
    }

    CommonChooseAdressActivity book(String from) throws Exception {
        // The from extra decides which mode the screen opens in, as the tests below show by
        // passing MY_ACCOUNT and null.
        CommonChooseAdressActivity book = (CommonChooseAdressActivity) device.launch(new Intent(BelritoApplication.instance, CommonChooseAdressActivity.class).putExtra("from", from));
        device.command("wait");
        return book;
    }

    @Test
    public void theAccountsAddressBookListsTheAddressesEditsOneAddsOneAndDeletesOneAfterConfirming() throws Exception {
        ShippingFormTest.signIn();
        CommonChooseAdressActivity book = book("MY_ACCOUNT");
        assertEquals("Address book", book.titleTv.getText().toString());
        // In the account mode the screen shows its own title and hides the next button used by
        // checkout.
        assertEquals(View.GONE, book.nextBtn.getVisibility());
        int count = storedAddresses().size();
        assertEquals(count, book.adapter.getItemCount());
        device.command("tap editButton");
        // The edit button opens the checkout form, which is read only after its loader is gone.
        assertTrue(device.until(() -> ((CommonCheckoutActivity) device.top()).loadingView.getVisibility() == View.GONE));
        assertEquals(book.adapter.addresses.get(0).get("city"), ((android.widget.TextView) device.top().findViewById(R.id.cityText)).getText().toString());
        device.command("back");
        device.command("tap add_address_tv");
        // Adding an address opens a screen marked addressCreate, which is left again without
        // saving.
        assertEquals("addressCreate", device.top().getIntent().getStringExtra("from"));
        device.command("back");
        device.command("tap deleteButton");
        device.command("dialog tap ok");
        device.command("wait");
        // After confirming, one address is gone both on the server and in the list: with a count
        // of 3, both would show 2.
        assertEquals(count - 1, storedAddresses().size());
        assertEquals(count - 1, book.adapter.getItemCount());
        device.command("tap backIv");
        assertTrue(book.isFinishing());
    }

    @Test
    public void theCheckoutStartsAtTheAddressBookWhoseSelectedAddressGoesOnToTheWebCheckout() throws Exception {
        ShippingFormTest.signIn();
        com.belrito.base.util.AccountUtils.syncUser(io.realm.Realm.getDefaultInstance());
        BasketTest.basket(device, 1);
        device.command("tap checkoutButton");
        device.command("wait");
        CommonChooseAdressActivity book = (CommonChooseAdressActivity) device.top();
        // The list loads after the screen opens, so the test waits for at least one row before
        // picking one.
        assertTrue(device.until(() -> book.adapter != null && book.adapter.getItemCount() > 0));
        int last = book.adapter.getItemCount() - 1;
        device.command("wait 100");
        // Clicking child last assumes every row is laid out, so the child index equals the adapter
        // position.
        Device.click(book.addressRecycler.getChildAt(last));
        assertEquals(book.adapter.addresses.get(last).getId(), book.selectedAddressId);
        device.command("tap nextBtn");
        assertTrue(device.top() instanceof CommonWebCheckoutActivity);
        // The application keeps the selected address for the web checkout, equal to the adapter's
        // entry that was clicked.
        assertEquals(book.adapter.addresses.get(last), BelritoApplication.instance.selectedAddress);
    }

    @Test
    public void anAddressBookThatCannotLoadSaysSoAndCloses() throws Exception {
        com.belrito.base.model.Customer customer = new com.belrito.base.model.Customer();
        // A token the server does not know makes loading the addresses fail.
        customer.authToken = "expired";
        io.realm.Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(com.belrito.base.model.Customer.class);
            realm.copyToRealm(customer);
        });
        CommonChooseAdressActivity book = book(null);
        assertEquals("An error has occurred. Please try again.", AccountTest.dialogMessage());
        device.command("dialog tap ok");
        device.command("wait 600");
        assertTrue(book.isFinishing());
        // The failed screen closes without selecting an address.
        assertNull(book.selectedAddress);
    }
}
