/*
 * Drives account screens end to end through Device commands against the REST and Storefront test
 * servers. It covers sign-in with a wrong and a right password, Facebook sign-in, sign-up,
 * password reset, the account menu rows, account deletion and profile editing. Every test starts
 * on a freshly started main screen with no stored customer, so login() reaches the login screen,
 * and account() signs in and then reopens the account screen from the menu. Outcomes are checked
 * through dialog messages, the application's login flag, the stored customer and the servers' own
 * records.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.util.AccountUtils;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.facebook.CallbackManager;
import device.Device;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.belrito.R;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * One Device drives every screen of a test; main is the screen it started on and the host of
     * the account fragment.
     */
    final Device device = new Device();
    Theme5MainActivity main;

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        main = (Theme5MainActivity) device.startApp();
        // Deleting stored customers before syncing makes each test begin signed out, whatever an
        // earlier test left in Realm.
        io.realm.Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(com.belrito.base.model.Customer.class));
        AccountUtils.syncUser(io.realm.Realm.getDefaultInstance());
    }

    /**
     * Text of the current dialog's message view; it throws a NullPointerException when no dialog
     * is shown.
     */
    static String dialogMessage() {
        return ((android.widget.TextView) Device.find(Device.dialog().getWindow().getDecorView(), "message")).getText().toString();
    }

    /** The account row of the menu; a guest gets the login screen, where the e-mail and password are typed. */
    CommonLoginActivity login(String password) throws Exception {
        device.command("tap menuIv");
        device.command("wait 500");
        device.command("tap \"Hesabım\"");
        CommonLoginActivity login = (CommonLoginActivity) device.top();
        device.command("type emailText test@example.com");
        device.command("type passwordText " + password);
        device.command("tap loginButton");
        // The caller reads the outcome: a finishing login screen means the sign-in went through,
        // and a dialog means it was refused.
        device.command("wait");
        return login;
    }

    CommonProfileFragment account() throws Exception {
        assertTrue(login("secret1").isFinishing());
        return openAccount();
    }

    CommonProfileFragment openAccount() throws Exception {
        device.command("tap menuIv");
        device.command("wait 500");
        device.command("tap \"Hesabım\"");
        // The account fragment is looked up by its tag "6" in the main screen's fragment manager;
        // if that tag is not present there, the lookup gives null.
        return (CommonProfileFragment) main.getSupportFragmentManager().findFragmentByTag("6");
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsInAndOpensTheAccount() throws Exception {
        CommonLoginActivity login = login("nope");
        assertEquals("The e-mail or the password is wrong.", dialogMessage());
        assertFalse(BelritoApplication.instance.login);
        device.command("dialog tap ok");
        // Dismissing the error re-enables the button, and the e-mail stays typed, so only the
        // password is entered again.
        assertTrue(login.loginButton.isEnabled());
        device.command("type passwordText secret1");
        device.command("tap loginButton");
        device.command("wait");
        assertTrue(login.isFinishing());
        CommonProfileFragment account = openAccount();
        assertTrue(((android.widget.TextView) account.getView().findViewById(R.id.customerNameText)).getText().toString().startsWith("Zeynep "));
        assertEquals("gid://shopify/Customer/1", AccountUtils.getCustomer().shopifyCustomerId);
    }

    @Test
    public void facebookSignInAnswersCancelledThroughItsResultCallback() throws Exception {
        CommonLoginActivity login = (CommonLoginActivity) device.launch(new Intent(BelritoApplication.instance, CommonLoginActivity.class));
        device.command("tap facebookButton");
        // Here the activity's callback manager is the Kept kind, whose fields hold the request and
        // result codes it was handed; a cancelled result leaves the user signed out.
        CallbackManager.Kept kept = (CallbackManager.Kept) login.callbackManager;
        assertEquals(0xface, kept.requestCode);
        assertEquals(Activity.RESULT_CANCELED, kept.resultCode);
        assertFalse(BelritoApplication.instance.login);
    }

    @Test
    public void signUpCreatesTheAccountOrShowsWhyNot() throws Exception {
        CommonLoginActivity login = (CommonLoginActivity) device.launch(new Intent(BelritoApplication.instance, CommonLoginActivity.class));
        device.command("tap signUpButton");
        CommonSignUpActivity signUp = (CommonSignUpActivity) device.top();
        device.command("type firstNameText Ali");
        device.command("type emailText test@example.com");
        device.command("type passwordText secret9");
        device.command("tap signUpButton");
        device.command("wait");
        assertEquals("Email has already been taken", dialogMessage());
        device.command("dialog tap ok");
        // Only the e-mail changes; the name and password typed before stay in their fields.
        device.command("type emailText ali@example.com");
        device.command("tap signUpButton");
        device.command("wait");
        assertEquals("Your account is created. You can log in now.", dialogMessage());
        device.command("dialog tap ok");
        // The timed wait lets the sign-up screen close after its dialog is dismissed, which
        // uncovers the login screen opened above.
        device.command("wait 600");
        assertTrue(signUp.isFinishing());
        assertEquals(login, device.top());
        device.command("type emailText ali@example.com");
        device.command("type passwordText secret9");
        device.command("tap loginButton");
        device.command("wait");
        assertTrue(BelritoApplication.instance.login);
    }

    @Test
    public void aForgottenPasswordIsSentForAValidKnownEmailOnly() throws Exception {
        device.launch(new Intent(BelritoApplication.instance, CommonLoginActivity.class));
        device.command("tap forgotPasswordButton");
        CommonForgotPasswordActivity forgot = (CommonForgotPasswordActivity) device.top();
        device.command("type emailText not-an-email");
        // A malformed address is refused at once, with no wait, while the two server answers below
        // each need one.
        device.command("tap sendButton");
        assertEquals("Please enter a valid e-mail address.", dialogMessage());
        device.command("dialog tap ok");
        device.command("type emailText kimse.yok@eposta.example");
        device.command("tap sendButton");
        device.command("wait");
        assertEquals("Could not find customer", dialogMessage());
        device.command("dialog tap ok");
        device.command("type emailText test@example.com");
        device.command("tap sendButton");
        device.command("wait");
        assertEquals("We have sent you an e-mail to reset your password.", dialogMessage());
        device.command("dialog tap ok");
        device.command("tap backButton");
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void theAccountRowsOpenTheirScreensAndLogoutForgetsTheCustomer() throws Exception {
        account();
        device.command("tap loyaltyRow");
        assertTrue(device.top() instanceof CommonLoyaltyActivity);
        device.command("back");
        device.command("tap addressRow");
        // The address book is opened with from set to MY_ACCOUNT, and the profile screen below
        // with TYPE_PROFILE.
        assertEquals("MY_ACCOUNT", device.top().getIntent().getStringExtra("from"));
        assertTrue(device.top() instanceof CommonChooseAdressActivity);
        device.command("back");
        device.command("tap profileRow");
        assertEquals("TYPE_PROFILE", device.top().getIntent().getStringExtra("from"));
        device.command("back");
        device.command("tap logoutRow");
        // Logout asks for confirmation first; afterwards the login flag is false, no customer is
        // stored and the main screen finishes.
        device.command("dialog tap ok");
        device.command("wait 600");
        assertFalse(BelritoApplication.instance.login);
        assertNull(AccountUtils.getCustomer());
        assertTrue(main.isFinishing());
    }

    @Test
    public void deletingTheAccountSendsTheRequestAndLogsOut() throws Exception {
        account();
        // Counting from the requests already recorded keeps the check valid even if the server's
        // list was not empty.
        int before = server.RestApi.deletionRequests.size();
        device.command("tap deleteAccountRow");
        device.command("dialog tap ok");
        device.command("wait 600");
        device.command("wait");
        assertEquals(before + 1, server.RestApi.deletionRequests.size());
        // The new request sits at index before and carries the signed-in e-mail.
        assertEquals("test@example.com", server.RestApi.deletionRequests.get(before).get("email"));
        assertEquals("Your request to delete your account has been received.", dialogMessage());
        device.command("dialog tap ok");
        device.command("wait 600");
        assertFalse(BelritoApplication.instance.login);
    }

    @Test
    public void aCountryChangeSetsThePhoneCodeAndMaskAndSaveStoresTheProfile() throws Exception {
        account();
        device.command("tap profileRow");
        CommonProfileDetailActivity detail = (CommonProfileDetailActivity) device.top();
        CommonEditProfileFragment form = (CommonEditProfileFragment) detail.getSupportFragmentManager().findFragmentByTag("profile");
        assertEquals("+90", form.phoneCodeText.getText().toString());
        assertEquals("5551112233", form.phoneEditText.getText().toString());
        // rlClickConsumer opens the country picker dialog, which is then filtered by typing part
        // of the name.
        device.command("tap rlClickConsumer");
        device.command("dialog type editText_search Germ");
        device.command("dialog tap \"Germany (DE)\"");
        assertEquals("+49", form.phoneCodeText.getText().toString());
        assertEquals("1512 3456789", form.phoneEditText.getHint().toString());
        // The mask has 11 digit slots split 4 and 7, the same shape as the hint "1512 3456789".
        assertEquals("#### #######", form.phoneMask);
        device.command("type lastNameText Kaya");
        // Eleven digits fill the German mask, and the server stores them after the code without
        // the mask's space, as +4915112345678.
        device.command("type phoneEditText 15112345678");
        device.command("tap saveButton");
        device.command("wait");
        assertEquals("Your profile is saved.", dialogMessage());
        device.command("dialog tap ok");
        device.command("wait 600");
        assertTrue(detail.isFinishing());
        assertEquals("Zeynep Kaya", ((android.widget.TextView) main.findViewById(R.id.customerNameText)).getText().toString());
        // Reads the profile back from the Storefront server with the customer's token, so the
        // check covers what was saved, not only what the screen shows.
        Map<?, ?> customer = (Map<?, ?>) ((Map<?, ?>) server.Storefront.execute("{customer(customerAccessToken:\"" + AccountUtils.getCustomer().authToken
                + "\"){lastName,phone}}").get("data")).get("customer");
        assertEquals("Kaya", customer.get("lastName"));
        assertEquals("+4915112345678", customer.get("phone"));
    }
}
