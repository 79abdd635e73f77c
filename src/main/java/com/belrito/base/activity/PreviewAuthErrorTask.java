/*
 * Cleans up the scan screen after a failed preview authentication. It hides the progress bar,
 * reports the error, marks no preview in preferences, and hides and clears the preview views.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.service.ErrorReporter;

import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;

public final class PreviewAuthErrorTask implements Runnable {
        public final ScanActivity.PreviewAuthCallback callback;
        public final AuthenticateDto response;
        public final ApiException error;
        public final String token;

        public PreviewAuthErrorTask(ScanActivity.PreviewAuthCallback callback, AuthenticateDto response, ApiException error, String token) {
            this.callback = callback;
            this.response = response;
            this.error = error;
            this.token = token;
        }

        @Override
        public final void run() {
            callback.activity.progressBar.setVisibility(View.GONE);
            // The token field is used only in this report; it is not the value saved below.
            ErrorReporter.report(response, error, "Vendora", "/authenticate/preview", token);
            ScanActivity activity = callback.activity;
            // Stores the activity's own access token as the preview token and clears hasPreview;
            // apply writes in the background.
            activity.preferences.edit().putString("previewAccessToken", activity.accessToken).putBoolean("hasPreview", false).apply();
            callback.activity.previewContainer.setVisibility(View.GONE);
            callback.activity.previewInfoView.setVisibility(View.GONE);
            callback.activity.updatePreviewInfo(null);
        }
    }
