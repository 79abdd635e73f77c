package com.belrito.base.activity.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.DeferredActionRunnable;
import com.belrito.base.service.ProductReviewCallback;
import com.belrito.base.util.AccountUtils;

import java.util.List;
import java.util.Map;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The signed-in customer's chat with the store: the messages, a new one (prefilled with
 * "content", about "subject", of "type", for "productId" when given) sent, and the list asked for
 * again after a send and every 10 s while it shows.
 */
public class MessageScreenActivity extends AppCompatActivity {
    /** 1 while the chat shows. */
    public static int screenId;
    /**
     * Main-looper handler, so polling and the post-send reload run on the main thread.
     */
    final Handler poll = new Handler(Looper.getMainLooper());
    public TextView messagesText;
    public EditText messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_message_screen);
        messagesText = findViewById(id.messagesText);
        messageInput = findViewById(id.messageInput);
        // The title is the subject, or the product that the chat is about.
        com.belrito.base.model.ProductModel product = getIntent().getStringExtra("productId") == null ? null
                : AccountUtils.getProduct(io.realm.Realm.getDefaultInstance(), getIntent().getStringExtra("productId"));
        ((TextView) findViewById(id.titleText)).setText(product != null ? product.getTitle() : getIntent().getStringExtra("subject"));
        messageInput.setText(getIntent().getStringExtra("content"));
        findViewById(id.sendButton).setOnClickListener(v -> send());
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenId = 1;
        // Loads at once, then posts itself again every 10000 ms. The loop lives only between
        // onResume and onPause.
        poll.post(new Runnable() {
            @Override
            public void run() {
                loadMessages();
                poll.postDelayed(this, 10000);
            }
        });
    }

    @Override
    protected void onPause() {
        screenId = 0;
        // A null token removes every pending callback, including the reposted poll and a queued
        // post-send reload, so nothing polls after the screen leaves.
        poll.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /** Asks the app's API for the conversation; the messages show, the newest last. */
    public void loadMessages() {
        // The email is URL-encoded so characters like + and @ survive in the query.
        call("GET", "/chat/messages?email=" + android.net.Uri.encode(AccountUtils.getCustomer().email), null, (success, results) -> runOnUiThread(() -> {
            if (success) {
                StringBuilder text = new StringBuilder();
                // results[0] must be a list of maps. Each "text" takes one line, and the trim
                // drops the last newline.
                for (Object message : (List<?>) results[0]) {
                    text.append(((Map<?, ?>) message).get("text")).append('\n');
                }
                messagesText.setText(text.toString().trim());
            }
        }));
    }

    /** Sends what was typed, with the screen's type, subject and product. */
    void send() {
        String text = messageInput.getText().toString();
        // Blank input is not sent, but non-blank text is sent as typed, untrimmed.
        if (text.trim().isEmpty()) {
            return;
        }
        Map<String, Object> message = new java.util.HashMap<>();
        message.put("email", AccountUtils.getCustomer().email);
        message.put("text", text);
        // Extras that are missing go in as null values.
        for (String key : new String[]{"type", "subject", "productId"}) {
            message.put(key, getIntent().getStringExtra(key));
        }
        call("POST", "/chat/messages", message, (success, results) -> {
            if (success) {
                // The input is cleared only on success, so a failed send keeps the typed text.
                runOnUiThread(() -> messageInput.setText(""));
                poll.post(new DeferredActionRunnable(this, 2));
            }
        });
    }

    static void call(String method, String path, Object body, com.belrito.base.service.ResultCallback callback) {
        // Each call gets its own request id, which is handed to the callback along with the body.
        String requestId = com.belrito.base.service.ServiceCalls.prepareRestCall();
        BelritoApplication.instance.apiClient.executeAsync(method, path, body, Object.class, new ProductReviewCallback<>(body, requestId, callback, null));
    }
}
