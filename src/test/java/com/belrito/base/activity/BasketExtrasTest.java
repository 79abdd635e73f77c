/*
 * Covers basket extras on a cart of the shirt in L at 649.5 each: discount and gift-card codes,
 * the cart option switch, protection, and checkout preconditions. The ProductServices server is
 * started here besides the REST and Storefront ones. Each change is followed by settle, and totals
 * are read from the basket's total text.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.belrito.BelritoApplication;
import com.belrito.theme5.activity.Theme5MainActivity;
import device.Device;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.belrito.R;

@RunWith(RobolectricTestRunner.class)
public class BasketExtrasTest {
    final Device device = new Device();

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        server.ProductServices.start();
        assertTrue(device.startApp() instanceof Theme5MainActivity);
    }

    CommonBasketActivity basket(int quantity) throws Exception {
        return BasketTest.basket(device, quantity);
    }

    /**
     * Waits 200 ms first so the progress layout has a chance to show, then waits until it is
     * hidden; without the first wait the check could pass before the update has started.
     */
    void settle(CommonBasketActivity screen) throws Exception {
        device.command("wait 200");
        assertTrue(device.until(() -> screen.progressLayout.getVisibility() != View.VISIBLE));
    }

    String total(CommonBasketActivity screen) {
        return ((TextView) screen.findViewById(R.id.totalText)).getText().toString();
    }

    @Test
    public void aDiscountCodeAppliesAnUnknownOneIsRefusedAndRemovingItRestoresTheTotal() throws Exception {
        CommonBasketActivity screen = basket(1);
        device.command("tap discountButton");
        device.command("type discountCodeInput YAZ20");
        device.command("tap discountButton");
        settle(screen);
        // 649.5 less 129.9 gives 519.6.
        assertEquals("Total: 519.6 TRY", total(screen));
        device.command("tap discountButton");
        device.command("type discountCodeInput YOK");
        device.command("tap discountButton");
        // The unknown code is refused with a dialog, and the applied-codes set in preferences
        // below still holds YAZ20 alone.
        assertTrue(device.until(() -> Device.dialog() != null));
        assertEquals("This discount code is not valid.", ((TextView) Device.find(Device.dialog().getWindow().getDecorView(), "message")).getText().toString());
        device.command("dialog tap ok");
        settle(screen);
        assertEquals(Set.of("YAZ20"), BelritoApplication.instance.preferences.getStringSet("discountCodeList", null));
        device.command("tap removeButton");
        settle(screen);
        // Removing the code restores the undiscounted 649.5.
        assertEquals("Total: 649.5 TRY", total(screen));
    }

    @Test
    public void aGiftCardCodeAppliesShowsAndIsRemoved() throws Exception {
        CommonBasketActivity screen = basket(1);
        device.command("tap discountButton");
        device.command("type discountCodeInput HEDIYE-4821-7390");
        device.command("tap discountButton");
        settle(screen);
        assertEquals(null, Device.dialog());
        // A gift-card code raises no dialog and is kept in its own preference set, apart from
        // discount codes.
        assertEquals(Set.of("HEDIYE-4821-7390"), BelritoApplication.instance.preferences.getStringSet("giftCodeList", null));
        // The card takes 500 off: 649.5 − 500 = 149.5.
        assertEquals("Total: 149.5 TRY", total(screen));
        // The card's row shows only the last four characters of the code.
        assertTrue(Device.find(screen.getWindow().getDecorView(), "\"Gift card ••••7390\"") != null);
        device.command("tap removeButton");
        settle(screen);
        assertEquals("Total: 649.5 TRY", total(screen));
        // After removal the preference set is left empty rather than removed.
        assertTrue(BelritoApplication.instance.preferences.getStringSet("giftCodeList", null).isEmpty());
    }

    @Test
    public void theCartOptionSwitchAddsAndTakesOutItsLine() throws Exception {
        CommonBasketActivity screen = basket(1);
        device.command("tap cartOptionSwitch");
        settle(screen);
        // Switching the option on adds a second line worth 89.9, taking 649.5 to 739.4; switching
        // it off leaves one line again.
        assertEquals(2, screen.adapter.lines.size());
        assertEquals("Total: 739.4 TRY", total(screen));
        device.command("tap cartOptionSwitch");
        settle(screen);
        assertEquals(1, screen.adapter.lines.size());
    }

    @Test
    public void protectionIsPricedFromTheSubtotalsTierAndFollowsItsCheckbox() throws Exception {
        CommonBasketActivity screen = basket(2);
        // With two shirts the subtotal is 1299.0, and the protection line is priced 19.9 for it.
        assertEquals("19.9 TRY", screen.protectionPriceTv.getText().toString());
        device.command("tap protectionCheckBox");
        settle(screen);
        // Checking the box adds exactly that price, 1299.0 + 19.9 = 1318.9, and unchecking it
        // returns to 1299.0.
        assertEquals("Total: 1318.9 TRY", total(screen));
        device.command("tap protectionCheckBox");
        settle(screen);
        assertEquals("Total: 1299.0 TRY", total(screen));
    }

    @Test
    public void checkoutGoesOnToSignInOrShowsWhyItCannot() throws Exception {
        CommonBasketActivity screen = basket(1);
        device.command("tap checkoutButton");
        // A guest is sent to sign in, with type checkout on the login intent.
        assertTrue(device.until(() -> device.top() instanceof CommonLoginActivity));
        assertEquals("checkout", device.top().getIntent().getStringExtra("type"));
        device.command("back");
        settle(screen);
        device.command("tap amount");
        // Setting the amount to 0 empties the cart, and checkout then shows a dialog and stays on
        // the basket.
        device.command("dialog type dialogEt 0");
        device.command("dialog tap dialogApplyBtn");
        settle(screen);
        device.command("tap checkoutButton");
        assertTrue(device.until(() -> Device.dialog() != null));
        assertTrue(device.top() instanceof CommonBasketActivity);
    }
}
