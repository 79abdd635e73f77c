package com.belrito.base.activity;

import android.os.Bundle;

import res.Ids;
import res.Layouts;

/**
 * The forgotten password: the store e-mails a reset link to the address given.
 */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {
    public android.widget.EditText emailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_forgot_password);
        emailText = findViewById(Ids.emailText);
        findViewById(Ids.sendButton).setOnClickListener(new ForgotPasswordClickListener(this, 0));
        findViewById(Ids.backButton).setOnClickListener(new DialogDismissClickListener(this, 0));
    }
}
