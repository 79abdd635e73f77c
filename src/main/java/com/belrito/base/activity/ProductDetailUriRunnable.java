package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.belrito.R.string;

/**
 * The product image is saved for sharing: the waiting dialog closes and the share chooser opens
 * with the image and the message; a failed save says so.
 */
public final class ProductDetailUriRunnable implements Runnable {
    public final AlertDialog dialog;
    public final boolean saved;
    public final String message;
    public final BaseProductDetailActivity activity;
    public final Uri uri;

    public ProductDetailUriRunnable(AlertDialog dialog, boolean saved, String message, BaseProductDetailActivity activity, Uri uri) {
        this.dialog = dialog;
        this.saved = saved;
        this.message = message;
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        // The dialog may be null when no waiting dialog was shown.
        if (dialog != null) {
            dialog.dismiss();
        }
        // A failed save only shows a toast; no chooser opens.
        if (!saved) {
            Toast.makeText(activity, string.ann_error_has_occured, Toast.LENGTH_SHORT).show();
            return;
        }
        // The read grant lets the app picked in the chooser open the image's content URI.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri).putExtra(Intent.EXTRA_TEXT, message)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, activity.getString(string.share)));
    }
}
