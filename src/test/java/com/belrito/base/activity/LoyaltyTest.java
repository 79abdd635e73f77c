/*
 * Robolectric tests of the loyalty screen for each supported programme. loyaltyPage marks one
 * loyalty integration in the kept app config active and the other loyalty integrations inactive,
 * then launches CommonLoyaltyActivity and returns its fragment. page reads the HTML last loaded
 * into that fragment's WebView. The tests check that each programme's page embeds the signed-in
 * customer's token, signed value and ids, and that Smile's ready callback and a later sign-in
 * update the page.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment;
import com.belrito.base.model.Integration;
import com.belrito.base.util.AccountUtils;
import com.belrito.theme5.activity.Theme5MainActivity;
import device.Device;
import io.realm.Realm;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyTest {
    final Device device = new Device();

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        assertTrue(device.startApp() instanceof Theme5MainActivity);
    }

    /** The loyalty page of the only active programme, and the page that it loaded. */
    CommonLoyaltyFragment loyaltyPage(String provider) throws Exception {
        // Integrations of other types are left as they are; a provider name that matches no
        // loyalty integration leaves none of them active.
        for (Integration integration : AccountUtils.getAppConfig(Realm.getDefaultInstance()).integrations) {
            if ("loyalty".equals(integration.type)) {
                integration.active = provider.equals(integration.name);
            }
        }
        CommonLoyaltyActivity screen = (CommonLoyaltyActivity) device.launch(new Intent(BelritoApplication.instance, CommonLoyaltyActivity.class));
        return (CommonLoyaltyFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static String page(CommonLoyaltyFragment fragment) {
        // The shadow returns only the most recent loadDataWithBaseURL, so this reads whatever the
        // fragment loaded last.
        return shadowOf(fragment.getWebView()).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void eachProgrammesPageIsFilledFromTheSignedInCustomer() throws Exception {
        ShippingFormTest.signIn();
        AccountUtils.syncUser(Realm.getDefaultInstance());
        // signed is CommonFunctions.sign applied to the auth token; each programme puts token and
        // signed into different fields, as the expected strings show.
        String token = AccountUtils.getCustomer().authToken, signed = com.belrito.base.util.CommonFunctions.sign(token);
        assertTrue(page(loyaltyPage("smile")).contains("{channelKey: \"channel-belrito-1\", customerToken: \"" + token + "\"}"));
        assertTrue(page(loyaltyPage("loyaltylion")).contains("token: \"lion-token-1\", customer: {id: \"" + AccountUtils.getCustomer().customerId + "\", email: \"test@example.com\"}, auth: {date: \"" + signed + "\", token: \"" + token + "\"}"));
        // Growave also gets the shop host and the customer's authDate as an unquoted timestamp.
        assertTrue(page(loyaltyPage("growaveloyalty")).contains("{shop: \"127.0.0.1:8765\", customerId: \"" + signed + "\", timestamp: " + AccountUtils.getCustomer().authDate + ", signature: \"" + token + "\"}"));
        String yotpo = page(loyaltyPage("yotpoloyalty"));
        assertTrue(yotpo.contains("data-authenticated=\"true\" data-id=\"" + signed + "\" data-email=\"test@example.com\" data-token=\"" + token + "\""));
        assertTrue(yotpo.contains("<script src=\"/apps/loyalty/yotpo.js\" async></script>"));
    }

    @Test
    public void smilesReadyWidgetEndsTheWaitAndASignInStartsTheProgrammeAndReloadsThePage() throws Exception {
        CommonLoyaltyFragment fragment = loyaltyPage("smile");
        // Before sign-in, Smile's page has a null customer token, and the progress layout stays
        // visible until the page reports ready.
        assertTrue(page(fragment).contains("customerToken: null"));
        assertEquals(View.VISIBLE, fragment.getProgressLayout().getVisibility());
        // The JavaScript bridge registered as Android is called by reflection, the same way the
        // page's script calls smileReady.
        Object bridge = shadowOf(fragment.getWebView()).getJavascriptInterface("Android");
        bridge.getClass().getMethod("smileReady").invoke(bridge);
        device.settle();
        assertEquals(View.GONE, fragment.getProgressLayout().getVisibility());
        ShippingFormTest.signIn();
        AccountUtils.syncUser(Realm.getDefaultInstance());
        // onActivityResult with RESULT_OK, as on return from sign-in, must reload the page with
        // the new token; request code 0 and null data suffice here.
        fragment.onActivityResult(0, Activity.RESULT_OK, null);
        device.command("wait");
        assertTrue(page(fragment).contains("customerToken: \"" + AccountUtils.getCustomer().authToken + "\""));
    }
}
