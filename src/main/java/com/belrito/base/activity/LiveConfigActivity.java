package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belrito.BelritoApplication;
import com.belrito.base.model.Integration;
import com.belrito.base.util.AccountUtils;
import com.belrito.theme5.activity.Theme5MainActivity;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import callback.RetryHandler;
import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.AppConfigDTO;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The launcher: loads the shop's live config while {@link #loadingView} shows, stores it and opens
 * the main screen; a failed load offers to try again.
 */
public class LiveConfigActivity extends AppCompatActivity {
    public View loadingView;
    /** Answers "YES" to load the config again. */
    public final RetryHandler retryHandler = answer -> {
        if ("YES".equals(answer)) {
            loadConfig();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_live_config);
        loadingView = findViewById(id.loadingView);
        loadConfig();
    }

    /** Asks the app's REST API for the live config, with a fresh x-shopney-request-id. */
    public void loadConfig() {
        // The loading view shows again on every call, because a retry through retryHandler comes
        // back here.
        loadingView.setVisibility(View.VISIBLE);
        BelritoApplication app = BelritoApplication.instance;
        ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(app.apiClient);
        app.apiClient.setBasePath(app.apiClientConfig);
        // Each load sends a new random request id in this default header.
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", UUID.randomUUID().toString());
        api.getConfigAsync(new ApiCallback<AppConfigDTO>() {
            @Override
            public void onSuccess(AppConfigDTO result, int statusCode, Map<String, List<String>> responseHeaders) {
                AccountUtils.saveConfig(Realm.getDefaultInstance(), result);
                // The filter labels' events reach screens, so they go out on the main thread.
                runOnUiThread(StartupRunnable.loadRunnable);
                // Runs only when that integration is active, and on the callback's thread, unlike
                // the two posted runnables.
                if (Integration.isIntegrationActive("uxcam")) {
                    StartupRunnable.uxcamRunnable.run();
                }
                // Finishing in the same runnable takes the launcher off the back stack, so Back
                // from the main screen does not return here.
                runOnUiThread(() -> {
                    startActivity(new Intent(LiveConfigActivity.this, Theme5MainActivity.class));
                    finish();
                });
            }

            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                // No answer or a server error is a connection failure; anything else is a generic error (0).
                int errorCode = statusCode == 0 || statusCode >= 500 ? Math.max(statusCode, 1) : 0;
                LiveConfigActivity activity = LiveConfigActivity.this;
                // A preview screen gets its own dialog; both dialogs share retryHandler, so "YES"
                // reloads in either.
                runOnUiThread(activity instanceof PreviewConfigActivity
                        ? new ErrorDialogRunnable((PreviewConfigActivity) activity, errorCode, retryHandler)
                        : new LiveConfigErrorRunnable(activity, errorCode, retryHandler));
            }
        });
    }
}
