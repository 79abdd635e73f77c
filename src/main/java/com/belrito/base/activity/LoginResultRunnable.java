/*
 * Applies the outcome of a preview login on the UI thread. With a success DTO it saves the email,
 * removes any stored password and copies the token, shop id, user name and user id into
 * application-wide preview fields. It then closes the login screen, first opening the preview web
 * view when a from value is set. Without a DTO it hides the progress layout and shows an error
 * dialog.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AlertDialogHelper;

import com.belrito.R.string;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

public class LoginResultRunnable implements Runnable {
    public final CommonPreviewLoginActivity.PreviewLoginCallback parent;
    public final ShopneyMobileLoginSuccessDto dto;
    /**
     * Consulted only when dto is null, to choose the error message.
     */
    public final ApiException error;

    public LoginResultRunnable(CommonPreviewLoginActivity.PreviewLoginCallback previewLoginCallback, ShopneyMobileLoginSuccessDto shopneyMobileLoginSuccessDto, ApiException apiException) {
        this.parent = previewLoginCallback;
        this.dto = shopneyMobileLoginSuccessDto;
        this.error = apiException;
    }

    @Override
    public void run() {
        // A non-null dto counts as success whatever error holds.
        if (this.dto != null) {
            this.parent.outer.preferences.edit().putString("email", this.parent.email).apply();
            // The two edits are applied separately: the password entry is removed while the email
            // stays for later logins.
            this.parent.outer.preferences.edit().remove("password").apply();
            BelritoApplication.instance.previewToken = this.dto.getToken();
            BelritoApplication.instance.previewShopId = this.dto.getShopId();
            BelritoApplication.instance.previewUserName = this.dto.getUserName();
            BelritoApplication.instance.previewUserId = this.dto.getUserId();
            // RESULT_OK is set before either success path finishes the activity.
            this.parent.outer.setResult(Activity.RESULT_OK);
            if (TextUtils.isEmpty(this.parent.outer.from)) {
                this.parent.outer.finish();
                return;
            }
            // With a from value, it is forwarded unchanged to the preview web view, which starts
            // before this screen finishes.
            Intent intent = new Intent(this.parent.outer, CommonPreviewWebViewActivity.class);
            intent.putExtra("from", this.parent.outer.from);
            this.parent.outer.startActivity(intent);
            this.parent.outer.finish();
            return;
        }
        this.parent.outer.progressLayout.setVisibility(View.GONE);
        // Only a response body containing login.invalid gets the wrong email or password message.
        // A null error, a null body or any other body gets the generic error.
        if (this.error == null || this.error.responseBody == null || !this.error.responseBody.contains("login.invalid")) {
            new AlertDialogHelper(this.parent.outer).showMessage(this.parent.outer.getString(string.ann_error_has_occured), this.parent.outer.getString(string.button_title_ok).toUpperCase(), null, false);
        } else {
            new AlertDialogHelper(this.parent.outer).showMessage(this.parent.outer.getString(string.preview_alert_message_wrong_email_or_password), this.parent.outer.getString(string.button_title_ok).toUpperCase(), null, false);
        }
    }
}
