package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.CommonFunctions;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.util.Collections;

import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * Signing in with e-mail and password (or Facebook): a signed-in customer goes on to what asked
 * for it ("type": the checkout) or back. The screen also leads to sign-up and the forgotten
 * password; the menu's sign-up row ("action" signup) opens sign-up at once.
 */
public class CommonLoginActivity extends BelritoBaseActivity {
    public static int screenId;
    public EditText emailText;
    public EditText passwordText;
    public View loginButton;
    /**
     * The Facebook login reports its result through this manager.
     */
    public final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_login);
        emailText = findViewById(id.emailText);
        passwordText = findViewById(id.passwordText);
        loginButton = findViewById(id.loginButton);
        loginButton.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(this);
            // The button stays off so a second tap sends no second login. login() turns it on
            // again for an empty field, and onLoginFinished does so after the answer.
            loginButton.setEnabled(false);
            // The e-mail is trimmed but the password is not, so spaces in a password count.
            runOnUiThread(new ShareOrLoginTask(this, emailText.getText().toString().trim(), passwordText.getText().toString()));
        });
        findViewById(id.forgotPasswordButton).setOnClickListener(v -> startActivity(new Intent(this, CommonForgotPasswordActivity.class)));
        findViewById(id.signUpButton).setOnClickListener(v -> startActivity(new Intent(this, CommonSignUpActivity.class)));
        findViewById(id.facebookButton).setOnClickListener(v -> LoginManager.getInstance().logIn(this, callbackManager, Collections.singletonList("email")));
        // The check on savedInstanceState makes sign-up open only once, not again after the
        // activity is recreated.
        if (savedInstanceState == null && "signup".equals(getIntent().getStringExtra("action"))) {
            startActivity(new Intent(this, CommonSignUpActivity.class));
        }
    }

    /** Asks the store for the customer with this e-mail and password; an empty field is asked for first. */
    public void login(String email, String password) {
        // The e-mail was trimmed, so an e-mail of only spaces counts as empty.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            loginButton.setEnabled(true);
            new AlertDialogHelper(this).showMessage(getString(string.application_alert_message_please_fill), getString(string.button_title_ok), null, false);
            return;
        }
        ServiceCalls.login(email, password, new LoginResultHandler(this));
    }

    /** The store has answered: a signed-in customer goes on, otherwise the screen says why. */
    public void onLoginFinished() {
        loginButton.setEnabled(true);
        // The application's login flag carries the outcome. False is shown as a wrong e-mail or
        // password.
        if (!BelritoApplication.instance.login) {
            new AlertDialogHelper(this).showMessage(getString(string.preview_alert_message_wrong_email_or_password), getString(string.button_title_ok), null, false);
            return;
        }
        // The checkout is started before this screen finishes, and the screen still returns
        // RESULT_OK.
        if ("checkout".equals(getIntent().getStringExtra("type"))) {
            startActivity(new Intent(this, CommonFunctions.getActivityClass("checkout", true)));
        }
        setResult(RESULT_OK);
        finish();
    }
}
