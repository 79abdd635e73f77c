/*
 * Sets the chat icon drawable on the given image view.
 */
package com.belrito.base.view;

import android.content.Context;
import android.widget.ImageView;

import com.belrito.R.drawable;

/**
 * The chat button's icon.
 */
public final class ShopneyChatButton {

    public static void setImageDrawableByType(Context context, ImageView view) {
        view.setImageResource(drawable.chat_icon);
    }
}
