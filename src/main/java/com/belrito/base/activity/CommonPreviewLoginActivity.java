/*
 * Logs a preview user in either with credentials or with a scanned QR token. The e-mail field is
 * prefilled from the "email" preference. login() shows the progress layout and sends the
 * credentials asynchronously, and PreviewLoginCallback moves the answer to the main thread inside
 * a LoginResultRunnable. A scan result that arrives in onActivityResult is passed to ScanActivity
 * as "token", and this screen closes. "from" is read from the intent and kept on the activity.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.MobileLoginRequestDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The merchant's preview login, by e-mail and password or by scanning the preview QR code; {@link #from}
 * names the panel page to open afterwards.
 */
public class CommonPreviewLoginActivity extends BelritoBaseActivity {
    public EditText email;
    public EditText password;
    public View scan;
    public View progressLayout;
    public SharedPreferences preferences;
    public String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_preview_login);
        preferences = BelritoApplication.instance.preferences;
        from = getIntent().getStringExtra("from");
        email = findViewById(id.email);
        password = findViewById(id.password);
        scan = findViewById(id.scan);
        progressLayout = findViewById(id.progressLayout);
        email.setText(preferences.getString("email", ""));
        findViewById(id.login).setOnClickListener(v -> login());
        scan.setOnClickListener(new ScanOrOpenClickListener(this, 0));
    }

    public void login() {
        progressLayout.setVisibility(View.VISIBLE);
        // The e-mail is trimmed, but the password is taken exactly as typed, so any leading or
        // trailing spaces in it are sent.
        String mail = email.getText().toString().trim();
        String pass = password.getText().toString();
        BelritoApplication app = BelritoApplication.instance;
        ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(app.apiClient);
        // The base path and the request-id header are set on the application's shared client, so
        // they hold for every later call made through it. Each login replaces the previous id with
        // a fresh random UUID.
        app.apiClient.setBasePath(app.apiClientConfig);
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", UUID.randomUUID().toString());
        // The trimmed e-mail is given to the callback so that it is at hand when the answer
        // arrives.
        api.loginAsync(new MobileLoginRequestDto(mail, pass), new PreviewLoginCallback(this, mail));
    }

    /** A scanned preview QR code is authenticated by the scan screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null result (not a scan) or null contents (a cancelled scan) falls through to the
        // superclass.
        if (result != null && result.getContents() != null) {
            startActivity(new Intent(this, ScanActivity.class).putExtra("token", result.getContents()));
            // Finishing removes the login screen, so going back from ScanActivity does not return
            // here.
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The answer to the login, handled on the main thread by LoginResultRunnable. */
    public static class PreviewLoginCallback implements ApiCallback<ShopneyMobileLoginSuccessDto> {
        public final CommonPreviewLoginActivity outer;
        public final String email;

        public PreviewLoginCallback(CommonPreviewLoginActivity outer, String email) {
            this.outer = outer;
            this.email = email;
        }

        @Override
        public void onSuccess(ShopneyMobileLoginSuccessDto result, int statusCode, Map<String, List<String>> responseHeaders) {
            // The async call may answer off the main thread, so both outcomes are posted with
            // runOnUiThread. Exactly one of result and exception is non-null, and the status code
            // and headers are not passed on.
            outer.runOnUiThread(new LoginResultRunnable(this, result, null));
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            outer.runOnUiThread(new LoginResultRunnable(this, null, e));
        }
    }
}
