/*
 * When the sign-up button is pressed, collects first name, last name, e-mail and password, shows
 * the loading view and passes the fields to ServiceCalls.saveCustomer, whose result goes to
 * SignUpOrBlogCallback.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrito.base.service.ServiceCalls;

import java.util.LinkedHashMap;
import java.util.Map;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * A new customer account: names, e-mail and password go to the store.
 */
public class CommonSignUpActivity extends BelritoBaseActivity {
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_sign_up);
        loadingView = findViewById(id.loadingView);
        findViewById(id.signUpButton).setOnClickListener(v -> {
            // LinkedHashMap keeps the fields in insertion order, firstName through password.
            // Values are sent as typed, without trimming, and an empty field is sent as an empty
            // string.
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("firstName", ((EditText) findViewById(id.firstNameText)).getText().toString());
            fields.put("lastName", ((EditText) findViewById(id.lastNameText)).getText().toString());
            fields.put("email", ((EditText) findViewById(id.emailText)).getText().toString());
            fields.put("password", ((EditText) findViewById(id.passwordText)).getText().toString());
            loadingView.setVisibility(View.VISIBLE);
            ServiceCalls.saveCustomer(null, fields, new SignUpOrBlogCallback(this));
        });
    }
}
