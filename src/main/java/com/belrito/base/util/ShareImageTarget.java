/*
 * Receives a product image from Glide for sharing. Building the target puts up a please-wait
 * dialog. When the bitmap arrives, it is written as a PNG into the cache on a new thread.
 * ProductDetailUriCallback then gets the dialog, the title-and-link text, the file's content URI
 * and whether the write worked. A failed load goes to the same callback with no text, Uri.EMPTY
 * and false.
 */
package com.belrito.base.util;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.activity.ProductDetailUriCallback;
import com.belrito.base.model.ProductModel;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import com.belrito.R;

/**
 * The product's image, loaded for sharing: it is saved to the app's cache and shared with the
 * product's title and link; an image that can't be loaded or saved tells the user so.
 */
public class ShareImageTarget extends SimpleTarget<Bitmap> {
    public final ProductModel product;
    public final String url;
    public final BaseProductDetailActivity activity;
    public final AlertDialog dialog;

    public ShareImageTarget(ProductModel product, String url, BaseProductDetailActivity activity) {
        this.product = product;
        this.url = url;
        this.activity = activity;
        // The dialog is shown as soon as the target exists, so it covers the whole load; each
        // callback receives it.
        this.dialog = new AlertDialog.Builder(activity).setMessage(R.string.please_wait).create();
        dialog.show();
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        // The path is fixed, so each share overwrites the image saved by the last one.
        File file = new File(activity.getCacheDir(), "shared/product.png");
        // FileProvider hands out this URI only when the authority matches a declared provider
        // whose paths include this cache folder; otherwise it throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, "com.belrito.share", file);
        String message = product.getTitle() + "\n" + url;
        new Thread(() -> {
            boolean saved;
            // The result is not checked. A folder that can't be made makes the stream below throw,
            // which ends as not saved.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect. compress returns false
                // when the bitmap can't be written.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                saved = false;
            }
            // This runs on the worker thread, after try-with-resources has closed the stream.
            new ProductDetailUriCallback(activity, dialog, message, uri).onComplete(saved);
        }).start();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        new ProductDetailUriCallback(activity, dialog, null, Uri.EMPTY).onComplete(false);
    }
}
