package com.belrito.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import java.util.Objects;

/**
 * Runs after a blog lookup; always dismisses the dialog first.
 */
public final class BlogOpener implements Runnable {
    @Override
    public void run() {
        Activity activity = this.activity;
        AlertDialog dialog = this.dialog;
        boolean enabled = this.enabled;
        Object[] objs = this.args;
        Objects.requireNonNull(activity);
        dialog.dismiss();
        // Needs at least two args: args[0] is the blog id and args[1] the blog name; otherwise
        // nothing opens.
        if (enabled && objs != null && objs.length > 1) {
            Intent intent = new Intent(activity, CommonBlogActivity.class);
            intent.putExtra("blogId", (String) objs[0]);
            intent.putExtra("blogName", (String) objs[1]);
            activity.startActivity(intent);
        }
    }

    public BlogOpener(BelritoBaseActivity belritoBaseActivity, AlertDialog alertDialog, boolean enabled, Object[] objs) {
        this.activity = belritoBaseActivity;
        this.dialog = alertDialog;
        this.enabled = enabled;
        this.args = objs;
    }

    public final BelritoBaseActivity activity;

    public final AlertDialog dialog;

    public final boolean enabled;

    public final Object[] args;

}
