/*
 * Robolectric tests of the checkout's shipping step against the local REST and storefront servers.
 * `form` opens the checkout and waits for the store's ship-to countries and for loading to end.
 * `signIn` stores the store's test customer with a fresh access token. `BasketTest.basket` fills
 * the cart when a test needs one. The tests cover address suggestions, saving the address and
 * going on to the web checkout, editing the saved address, field and store validation, the pick-up
 * page and delivery options.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme5.activity.Theme5MainActivity;
import device.Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShippingFormTest {
    final Device device = new Device();

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        assertTrue(device.startApp() instanceof Theme5MainActivity);
    }

    /**
     * Returns the fragment tagged "shipping" once `shipsToCountries` is set and the loading view
     * is hidden; the fields cannot be checked before both happen.
     */
    CommonShippingFragment form() throws Exception {
        CommonCheckoutActivity checkout = (CommonCheckoutActivity) device.launch(new Intent(BelritoApplication.instance, CommonCheckoutActivity.class));
        CommonShippingFragment form = (CommonShippingFragment) checkout.getSupportFragmentManager().findFragmentByTag("shipping");
        assertTrue(device.until(() -> BelritoApplication.instance.shipsToCountries != null && checkout.loadingView.getVisibility() == View.GONE));
        return form;
    }

    /** The store's test customer is the signed-in one. */
    static void signIn() {
        // Runs the token mutation directly on the storefront server and walks `data`, then
        // `customerAccessTokenCreate`, then `customerAccessToken`; a missing level throws here.
        java.util.Map<?, ?> token = (java.util.Map<?, ?>) ((java.util.Map<?, ?>) ((java.util.Map<?, ?>) ((java.util.Map<?, ?>) server.Storefront.execute(
                "mutation{customerAccessTokenCreate(input:{email:\"test@example.com\",password:\"secret1\"}){customerAccessToken{accessToken}}}")
                .get("data")).get("customerAccessTokenCreate")).get("customerAccessToken"));
        com.belrito.base.model.Customer customer = new com.belrito.base.model.Customer();
        customer.email = "test@example.com";
        customer.authToken = (String) token.get("accessToken");
        // Every stored `Customer` is deleted first, so the new one is the only customer in Realm.
        io.realm.Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(com.belrito.base.model.Customer.class);
            realm.copyToRealm(customer);
        });
    }

    @Test
    public void theStoresShipToCountriesAreTheOnesOffered() throws Exception {
        CommonShippingFragment form = form();
        // The country list is the store's, in its order, and its first code is the one
        // preselected.
        assertEquals("TR,AZ,CY,DE,NL", BelritoApplication.instance.shipsToCountries);
        assertEquals("TR", form.countryCodePicker.getSelectedCountryNameCode());
    }

    @Test
    public void aPickedSuggestionFillsTheAddressCityZipAndCountry() throws Exception {
        CommonShippingFragment form = form();
        // Typing part of a street shows suggestions; picking one fills the address, city, zip and
        // country.
        device.command("type addressInput Friedrich");
        device.command("tap \"Friedrichstraße 43\"");
        assertTrue(device.until(() -> form.zipCodeText.getText().length() > 0));
        assertEquals("Friedrichstraße 43, Berlin, Deutschland", form.addressInput.getText().toString());
        assertEquals("Berlin", form.cityText.getText().toString());
        assertEquals("10117", form.zipCodeText.getText().toString());
        assertEquals("DE", form.country.code);
        // The province field is hidden for this country.
        assertEquals(View.GONE, form.provinceText.getVisibility());
        // A second pick replaces every field of the first, including the zip.
        device.command("type addressInput Marien");
        device.command("tap \"Marienplatz 8\"");
        assertTrue(device.until(() -> form.zipCodeText.getText().toString().equals("80331")));
        assertEquals("München", form.cityText.getText().toString());
    }

    @Test
    public void aFilledFormIsSavedAsTheCustomersAddressGoesOnToTheWebCheckoutAndIsChangedLater() throws Exception {
        // A signed-in customer and a one-item cart are needed for the address to be saved and the
        // checkout to go on.
        signIn();
        BasketTest.basket(device, 1);
        CommonShippingFragment form = form();
        device.command("type firstNameText Ayşe");
        device.command("type lastNameText Kaya");
        device.command("type addressInput Kordon");
        device.command("tap \"Kordon Boyu 45\"");
        assertTrue(device.until(() -> form.zipCodeText.getText().length() > 0));
        device.command("tap nextButton");
        // Next saves the address as the customer's; its id is also stored in preferences under
        // `shippingAddressId`.
        assertTrue(device.until(() -> BelritoApplication.instance.selectedAddress != null));
        assertEquals("Kordon Boyu 45, Alsancak, İzmir, Türkiye", BelritoApplication.instance.selectedAddress.get("address1"));
        assertEquals("İzmir", BelritoApplication.instance.selectedAddress.get("city"));
        assertEquals(BelritoApplication.instance.selectedAddress.getId(), BelritoApplication.instance.preferences.getString("shippingAddressId", null));
        assertTrue(device.until(() -> form.checkoutActivity.loadingView.getVisibility() == View.GONE));
        // The checkout goes on to the store's web checkout page of the cart, which can be shared or opened in the browser.
        assertTrue(device.until(() -> device.top() instanceof CommonWebCheckoutActivity));
        String checkoutUrl = (String) BelritoApplication.instance.cart.get("checkoutUrl");
        device.command("tap shareButton");
        assertEquals("chooser text/plain " + checkoutUrl, device.external);
        device.command("tap browserButton");
        assertEquals("android.intent.action.VIEW " + checkoutUrl, device.external);
        device.command("back");
        // Coming back from the web checkout leaves Next usable again.
        assertTrue(form.nextButton.isEnabled());
        // The checkout opened again shows the selected address, and saving changes that address.
        String savedId = BelritoApplication.instance.selectedAddress.getId();
        CommonShippingFragment again = form();
        assertEquals("İzmir", again.cityText.getText().toString());
        device.command("type cityText Karşıyaka");
        device.command("tap nextButton");
        assertTrue(device.until(() -> "Karşıyaka".equals(BelritoApplication.instance.selectedAddress.get("city"))));
        assertEquals(savedId, BelritoApplication.instance.selectedAddress.getId());
        // Saving the changed address closes the checkout.
        assertTrue(device.until(() -> again.checkoutActivity.isFinishing()));
    }

    @Test
    public void anEmptyFieldIsAskedForAndNextWorksAgainAfterOk() throws Exception {
        CommonShippingFragment form = form();
        device.command("tap nextButton");
        // Next stays disabled while the error dialog is shown and is enabled again once OK is
        // tapped.
        assertFalse(form.nextButton.isEnabled());
        assertEquals("Please fill in all the fields.", dialogMessage());
        device.command("dialog tap ok");
        assertTrue(device.until(() -> form.nextButton.isEnabled()));
    }

    static String dialogMessage() {
        // Reads the standard `message` view of the dialog now showing; it throws if no dialog is
        // open.
        return ((android.widget.TextView) Device.find(Device.dialog().getWindow().getDecorView(), "message")).getText().toString();
    }

    @Test
    public void aMissingLastNameIsAskedForByNameAndAnAddressTheStoreRefusesShowsWhy() throws Exception {
        signIn();
        // Presets a selected address with no last name, so the form opens filled and fails only on
        // that field.
        BelritoApplication.instance.selectedAddress = new graphql.GraphQlBuilder.Address(com.google.gson.JsonParser.parseString(
                "{\"id\":\"gid://shopify/MailingAddress/1\",\"firstName\":\"Ayşe\",\"address1\":\"Kordon Boyu 45\",\"city\":\"İzmir\",\"zip\":\"35220\",\"country\":\"Türkiye\"}").getAsJsonObject());
        CommonShippingFragment form = form();
        device.command("tap nextButton");
        assertEquals("Please enter the last name of the address.", dialogMessage());
        device.command("dialog tap ok");
        assertTrue(device.until(() -> form.nextButton.isEnabled()));
        device.command("type lastNameText Kaya");
        device.command("tap nextButton");
        device.command("wait");
        // With the last name filled, the store refuses the address, and its error text is shown as
        // given.
        assertEquals("Address does not exist", dialogMessage());
        device.command("dialog tap ok");
        assertTrue(device.until(() -> form.nextButton.isEnabled()));
    }

    @Test
    public void thePickUpPageChoosesThePickUpOptionAndSelectsTheKeptLocation() throws Exception {
        // The kept pick-up handle makes the page run a script that selects the location with that
        // value.
        BelritoApplication.instance.preferences.edit().putString("pickUpHandle", "kadikoy-1").apply();
        CommonPickUpActivity screen = (CommonPickUpActivity) device.launch(new Intent(BelritoApplication.instance, CommonPickUpActivity.class)
                .putExtra("url", "http://127.0.0.1:8765/cart/c/none"));
        device.command("wait");
        assertTrue(org.robolectric.Shadows.shadowOf(screen.webView).getLastEvaluatedJavascript().contains("[value=\"kadikoy-1\"]"));
        assertEquals(View.GONE, screen.progressView.getVisibility());
        device.command("tap pickUpButton");
        // The pick-up button loads a `javascript:` URL that clicks the button of the third list
        // item.
        assertTrue(org.robolectric.Shadows.shadowOf(screen.webView).getLastLoadedUrl().endsWith("ul > li:nth-child(3) > button').click()"));
    }

    @Test
    public void aDeliveryOptionPickedFromTheListBecomesTheCartsAndShows() throws Exception {
        BasketTest.basket(device, 1);
        CommonShippingFragment form = form();
        device.command("tap selectionText");
        // Choosing a delivery option from the dialog makes it the cart's, shows its name, and
        // closes the dialog.
        device.command("dialog tap \"hizli\"");
        device.command("wait");
        assertEquals("hizli", form.selectionText.getText().toString());
        assertEquals(null, Device.dialog());
    }
}
