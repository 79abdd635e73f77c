/*
 * Finishes a preview-related call on whichever thread runs it, chosen by mode. Mode 0 applies a
 * successful preview authentication to the scan screen: it stores the store id, preloads the logo,
 * drops the saved store choice when the token changed, then saves and starts the preview. Any
 * other mode hands a GraphQL success response to a ResultCallback as a success.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.service.ResultCallback;

import io.swagger.client.model.PreviewAuthResponseDto;

public final class PreviewAuthTask implements Runnable {
        public final Object response;
        public final Object callback;
        public final int mode;

        public PreviewAuthTask(Object callback, Object response, int mode) {
            this.mode = mode;
            this.callback = callback;
            this.response = response;
        }

        @Override
        public final void run() {
            switch (this.mode) {
                case 0:
                    ScanActivity.PreviewAuthCallback previewCallback = (ScanActivity.PreviewAuthCallback) this.callback;
                    final PreviewAuthResponseDto previewAuthResponseDto = (PreviewAuthResponseDto) this.response;
                    // These two steps run before the try, so they stay done even if a later step
                    // throws.
                    previewCallback.activity.progressBar.setVisibility(View.GONE);
                    BelritoApplication.instance.previewStoreId = previewAuthResponseDto.getStoreId();
                    try {
                        if (previewCallback.activity.getActivityContext() != null) {
                           // Integer.MIN_VALUE for both sizes is Glide's original-size marker, so
                           // the logo is cached at full size; the preload is skipped when there is
                           // no context.
                           com.bumptech.glide.Glide.with(previewCallback.activity.getActivityContext()).load(previewAuthResponseDto.getLogoUrl()).preload(Integer.MIN_VALUE,Integer.MIN_VALUE);
                        }
                        // A different preview token means a different store, so the stored store choice is dropped
                        if (!previewAuthResponseDto.getAccessToken().equalsIgnoreCase(BelritoApplication.instance.preferences.getString("previewAccessToken", ""))) {
                            BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit();
                        }
                        previewCallback.activity.previewData = previewAuthResponseDto.getPreviewData();
                        // The token comparison above runs before savePreview, which receives the
                        // new access token.
                        ScanActivity.savePreview(previewCallback.activity, previewAuthResponseDto.getAccessToken(), previewAuthResponseDto.getShopDomain(), previewAuthResponseDto.getStorefrontAccessToken(), previewAuthResponseDto.getLogoUrl(), previewAuthResponseDto.getPreviewData());
                        ScanActivity.startPreview(previewCallback.activity, previewAuthResponseDto.getShopDomain(), previewAuthResponseDto.getStorefrontAccessToken());
                        return;
                    }
                    catch (Exception ignored)
                    {
                        // Any exception, such as a null access token at the comparison, ends the
                        // task silently and skips the remaining steps.
                        return;
                    }
                default:
                	graphql.GraphCallResult.Success result = (graphql.GraphCallResult.Success) this.response;
                    ((ResultCallback)
                            this.callback).onResult(true, result.response);
            }
        }
    }
