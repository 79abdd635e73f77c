/*
 * Runs once an article lookup finishes: it closes the waiting dialog and, on success, opens the
 * article detail screen with the article id taken from the first result argument.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;

import java.util.Objects;

public final class BlogArticleOpener implements Runnable {
    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        dialog.dismiss();
        // On failure only the dialog is closed and args is never read, so a failed result may
        // carry a null or empty array.
        if (success) {
            Intent intent = new Intent(activity.getActivityContext(), BlogArticleDetailActivity.class);
            intent.putExtra("articleId", (String) args[0]);
            activity.getActivityContext().startActivity(intent);
        }
    }

    public BlogArticleOpener(BelritoBaseActivity belritoBaseActivity, AlertDialog alertDialog, boolean success, Object[] args) {
        this.activity = belritoBaseActivity;
        this.dialog = alertDialog;
        this.success = success;
        this.args = args;
    }

    public final BelritoBaseActivity activity;

    public final AlertDialog dialog;

    public final boolean success;

    public final Object[] args;
}
