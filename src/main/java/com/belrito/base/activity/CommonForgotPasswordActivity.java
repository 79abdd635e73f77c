/*
 * Shows the forgotten-password form; the send button goes to ForgotPasswordClickListener, which
 * can read the e-mail from emailText, and the back button goes to DialogDismissClickListener.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The forgotten password: the store e-mails a reset link to the address given.
 */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {
    public android.widget.EditText emailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_forgot_password);
        emailText = findViewById(id.emailText);
        findViewById(id.sendButton).setOnClickListener(new ForgotPasswordClickListener(this, 0));
        findViewById(id.backButton).setOnClickListener(new DialogDismissClickListener(this, 0));
    }
}
