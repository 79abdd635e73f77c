package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrito.base.service.ServiceCalls;

import java.util.LinkedHashMap;
import java.util.Map;

import res.Ids;
import res.Layouts;

/**
 * A new customer account: names, e-mail and password go to the store.
 */
public class CommonSignUpActivity extends BelritoBaseActivity {
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_sign_up);
        loadingView = findViewById(Ids.loadingView);
        findViewById(Ids.signUpButton).setOnClickListener(v -> {
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("firstName", ((EditText) findViewById(Ids.firstNameText)).getText().toString());
            fields.put("lastName", ((EditText) findViewById(Ids.lastNameText)).getText().toString());
            fields.put("email", ((EditText) findViewById(Ids.emailText)).getText().toString());
            fields.put("password", ((EditText) findViewById(Ids.passwordText)).getText().toString());
            loadingView.setVisibility(View.VISIBLE);
            ServiceCalls.saveCustomer(null, fields, new SignUpOrBlogCallback(this));
        });
    }
}
