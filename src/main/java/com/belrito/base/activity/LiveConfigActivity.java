package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AccountUtils;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.AppConfigDTO;
import res.Ids;
import res.Layouts;

/**
 * The launcher: loads the shop's live config while {@link #loadingView} shows, and stores it.
 */
public class LiveConfigActivity extends AppCompatActivity {
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_live_config);
        loadingView = findViewById(Ids.loadingView);
        loadConfig();
    }

    /** Asks the app's REST API for the live config; the answer is stored, then the loader hides. */
    public void loadConfig() {
        loadingView.setVisibility(View.VISIBLE);
        BelritoApplication app = BelritoApplication.instance;
        ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(app.apiClient);
        app.apiClient.l(app.apiClientConfig);
        api.a.b.put("x-shopney-request-id", UUID.randomUUID().toString());
        api.getConfigAsync(new ApiCallback<AppConfigDTO>() {
            @Override
            public void onSuccess(AppConfigDTO result, int statusCode, Map<String, List<String>> responseHeaders) {
                AccountUtils.saveConfig(Realm.getDefaultInstance(), result);
                runOnUiThread(() -> loadingView.setVisibility(View.GONE));
            }

            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                runOnUiThread(() -> loadingView.setVisibility(View.INVISIBLE));
            }
        });
    }
}
