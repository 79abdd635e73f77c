/*
 * Robolectric tests of the chat screen, opened from a product's feedback button and from the
 * account deletion row. The before step starts both local servers, checks that the app opened on
 * Theme5MainActivity, then signs in and syncs the user into the default Realm, so each test runs
 * as a signed-in customer.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.util.AccountUtils;
import com.belrito.theme5.activity.ProductDetailTest;
import com.belrito.theme5.activity.Theme5MainActivity;
import device.Device;
import io.realm.Realm;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.belrito.R;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    final Device device = new Device();

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        assertTrue(device.startApp() instanceof Theme5MainActivity);
        ShippingFormTest.signIn();
        AccountUtils.syncUser(Realm.getDefaultInstance());
    }

    @Test
    public void aProductsFeedbackOpensItsChatWhereASentMessageShowsAfterTheReload() throws Exception {
        // ProductDetailTest.open leaves the shirt's detail screen on top; its feedback button
        // opens a chat titled with the product name.
        ProductDetailTest.open(device, "Keten Gömlek");
        device.command("tap feedback");
        MessageScreenActivity chat = (MessageScreenActivity) device.top();
        assertEquals("Keten Gömlek", ((android.widget.TextView) chat.findViewById(R.id.titleText)).getText().toString());
        device.command("type messageInput Bu gömleğin XL bedeni gelecek mi?");
        device.command("tap sendButton");
        device.command("wait");
        // After sending, the input is cleared, and the message text, reloaded after the wait, ends
        // with the sent message.
        assertEquals("", chat.messageInput.getText().toString());
        assertTrue(chat.messagesText.getText().toString().endsWith("Bu gömleğin XL bedeni gelecek mi?"));
    }

    @Test
    public void anAccountDeletionRequestOpensTheChatPrefilled() throws Exception {
        // With in-app deletion turned off in the kept app config, the deletion row opens a
        // prefilled chat instead; the type extra must equal account_delation exactly.
        AccountUtils.getAppConfig(Realm.getDefaultInstance()).accountDeletionEnabled = false;
        device.command("tap menuIv");
        device.command("wait 500");
        device.command("tap \"Hesabım\"");
        device.command("tap deleteAccountRow");
        MessageScreenActivity chat = (MessageScreenActivity) device.top();
        assertEquals("Account deletion", ((android.widget.TextView) chat.findViewById(R.id.titleText)).getText().toString());
        assertEquals("Please delete my account.", chat.messageInput.getText().toString());
        assertEquals("account_delation", chat.getIntent().getStringExtra("type"));
    }
}
