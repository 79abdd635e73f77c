/*
 * Runs one of two deferred actions, picked by the constructor that built it. The login constructor
 * sets mode 0 and calls login with the text and extra. The share constructor sets mode 1 and opens
 * a plain-text share chooser. target and extra hold different types in each mode.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.model.ProductModel;

import com.belrito.R.string;

public final class ShareOrLoginTask implements Runnable {
        public final int mode;
        public final Object target;
        public final Object extra;
        public final String text;

        public ShareOrLoginTask(CommonLoginActivity activity, String text, String extra)
        {
            this.mode = 0;
            this.target = activity;
            this.text = text;
            this.extra = extra;
        }
        @Override
        public final void run()
        {
            switch (this.mode) {
                case 0:
                    ((CommonLoginActivity) this.target).login(this.text, (String) this.extra);
                    return;
                default:
                    ProductModel model = (ProductModel) this.target;
                    Context ctx = (Context) this.extra;
                    try {
                        String shareText = this.text;
                        if (shareText == null) {
                            shareText = "";
                        }
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // The extra text is the given text, attached only when the model has a
                        // share link; the link itself is not added here.
                        if (model.getShareLink() != null) {
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        }
                        shareIntent.setType("text/plain");
                        // Any failure in building or starting the chooser is swallowed, so the
                        // share simply does not appear.
                        ctx.startActivity(Intent.createChooser(shareIntent, BelritoApplication.instance.getResources().getString(string.preview_button_title_tap_to_share)));
                    } catch (final Exception ignored) {
                    }
                    return;
            }
        }

        public ShareOrLoginTask(String text, ProductModel model, Context context)
        {
            this.mode = 1;
            this.text = text;
            this.target = model;
            this.extra = context;
        }
    }
