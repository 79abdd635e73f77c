/*
 * Takes a preview token from the "token" intent extra or from a QR scan and sends it to the
 * preview authentication endpoint. PreviewAuthCallback moves the answer onto the main thread as a
 * PreviewAuthTask or a PreviewAuthErrorTask. After a failure it also posts a TaskRunnable one
 * second later. The static helpers save a preview's details in the shared preferences, start
 * PreviewConfigActivity and open merchant-panel pages. The hasPreview flag that savePreview writes
 * is what onCreate reads to offer the last preview again.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.dispatch.TaskRunnable;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.PreviewAuthResponseDto;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * Scans a store's preview QR code, authenticates it with the app's REST API and opens the preview;
 * its buttons open the last preview, the profile and the push-notification pages.
 */
public class ScanActivity extends BelritoBaseActivity {
    /**
     * Set true in onResume and false in onPause; being static, it is shared by every instance of
     * this screen.
     */
    public static boolean isRunning;
    public ProgressBar progressBar;
    public View previewContainer;
    public TextView previewInfoView;
    public SharedPreferences preferences;
    /** The preview token being authenticated. */
    public String accessToken;
    public String previewData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_scan);
        preferences = BelritoApplication.instance.preferences;
        progressBar = findViewById(id.progressBar);
        previewContainer = findViewById(id.previewContainer);
        previewInfoView = findViewById(id.previewInfo);
        findViewById(id.previewAgain).setOnClickListener(new ScanPreviewLoginListener(this));
        previewInfoView.setOnClickListener(new DialogDismissClickListener(this, 1));
        findViewById(id.profile).setOnClickListener(new ScanProfileListener(this));
        findViewById(id.pushNotification).setOnClickListener(new ScanPushNotificationListener(this));
        // Only a saved preview, with hasPreview true, shows its shop domain; otherwise null hides
        // the text and the button that opens it again.
        updatePreviewInfo(preferences.getBoolean("hasPreview", false) ? preferences.getString("previewShopDomain", null) : null);
        String token = getIntent().getStringExtra("token");
        // A token passed in the intent skips the scanner and is authenticated straight away.
        if (token != null) {
            loginWithPreviewToken(token);
        } else {
            resumeScanning();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
    }

    /** Opens the QR code scanner. */
    public void resumeScanning() {
        // The capture screen doesn't lock its orientation, and its result comes back through
        // onActivityResult.
        new IntentIntegrator(this).setCaptureActivity(CaptureActivityPortrait.class).setOrientationLocked(false).initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult gives null for a request code that isn't the scanner's, and
        // getContents is null for a cancelled scan; both go to the superclass instead.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            loginWithPreviewToken(result.getContents());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Authenticates the preview token; the answer goes to a PreviewAuthCallback. */
    public void loginWithPreviewToken(String token) {
        // Each call overwrites the previous token, even while an earlier request is still running.
        accessToken = token;
        progressBar.setVisibility(View.VISIBLE);
        BelritoApplication app = BelritoApplication.instance;
        ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(app.apiClient);
        // The shared client's base path is set again before each request, and the request-ID
        // header gets a new random UUID, replacing the last one in the default header map.
        app.apiClient.setBasePath(app.apiClientConfig);
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", UUID.randomUUID().toString());
        AuthenticateDto request = new AuthenticateDto(token);
        // The callback gets the same request and token, so its error task receives them too.
        api.authenticatePreviewAsync(request, new PreviewAuthCallback(this, request, token));
    }

    /** Shows what the last preview was, with the button that opens it again, or hides both. */
    public void updatePreviewInfo(String info) {
        previewInfoView.setText(info);
        // A null info hides both the text and its container; any non-null string, even an empty
        // one, shows them.
        previewInfoView.setVisibility(info == null ? View.GONE : View.VISIBLE);
        previewContainer.setVisibility(info == null ? View.GONE : View.VISIBLE);
    }

    /** Opens a page of the merchant panel: after the preview login unless logged in already. */
    public static void openSection(ScanActivity activity, String section) {
        // The application-wide previewToken picks the screen: null leads to the preview login,
        // anything else goes straight to the web view; the section travels as the "from" extra.
        Class<?> screen = BelritoApplication.instance.previewToken == null ? CommonPreviewLoginActivity.class
                : CommonPreviewWebViewActivity.class;
        activity.startActivity(new Intent(activity, screen).putExtra("from", section));
    }

    public static void savePreview(ScanActivity activity, String previewAccessToken, String shopDomain, String storefrontToken, String logoUrl, String previewData) {
        // One editor writes all five values and sets hasPreview to true; apply saves them
        // asynchronously.
        activity.preferences.edit().putString("previewAccessToken", previewAccessToken).putString("previewShopDomain", shopDomain)
                .putString("previewStorefrontToken", storefrontToken).putString("previewLogoUrl", logoUrl)
                .putString("previewData", previewData).putBoolean("hasPreview", true).apply();
    }

    public static void startPreview(ScanActivity activity, String shopDomain, String storefrontToken) {
        // The shop domain and storefront token go to PreviewConfigActivity as extras.
        activity.startActivity(new Intent(activity, PreviewConfigActivity.class).putExtra("shopDomain", shopDomain)
                .putExtra("storefrontToken", storefrontToken));
        // Finishing this screen means going back from the preview doesn't return to the scanner.
        activity.finish();
    }

    /** The answer to a preview authentication, handled on the main thread. */
    public static class PreviewAuthCallback implements ApiCallback<PreviewAuthResponseDto> {
        public final ScanActivity activity;
        public final AuthenticateDto request;
        public final String token;

        public PreviewAuthCallback(ScanActivity activity, AuthenticateDto request, String token) {
            this.activity = activity;
            this.request = request;
            this.token = token;
        }

        @Override
        public void onSuccess(PreviewAuthResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
            // The result is moved onto the main thread before the task touches views.
            activity.runOnUiThread(new PreviewAuthTask(this, result, 0));
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            activity.runOnUiThread(new PreviewAuthErrorTask(this, request, e, token));
            // Scanning goes on a second after the failure shows.
            activity.getHandler().postDelayed(new TaskRunnable(activity, 3), 1000L);
        }
    }
}
