/*
 * Runs once a blog lookup finishes: it closes the waiting dialog and, on success, opens the blog
 * list screen with the blog id and name taken from the first two result arguments.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;

import java.util.Objects;

public final class BlogOpener implements Runnable {
    @Override
    public void run() {
        Objects.requireNonNull(activity);
        dialog.dismiss();
        // Because of the null and length checks, a result with fewer than two arguments only
        // closes the dialog and never reads past the end of the array.
        if (success && args != null && args.length > 1) {
            Intent intent = new Intent(activity, CommonBlogActivity.class);
            intent.putExtra("blogId", (String) args[0]);
            intent.putExtra("blogName", (String) args[1]);
            activity.startActivity(intent);
        }
    }

    public BlogOpener(BelritoBaseActivity belritoBaseActivity, AlertDialog alertDialog, boolean success, Object[] args) {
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
