package com.belrito.base.activity;

/**
 * The forgotten-password screen (C14 writes it).
 */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {
    public android.widget.EditText emailText;
}
