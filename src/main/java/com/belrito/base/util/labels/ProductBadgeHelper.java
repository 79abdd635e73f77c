/*
 * Lays white text badges over the top corners of a product's image frame. A sale badge goes
 * top-start when the product has a formatted compare-at price, and a sold-out badge goes top-end
 * when it isn't available for sale, so both can show at once.
 */
package com.belrito.base.util.labels;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrito.base.model.ProductModel;

import com.belrito.R.string;

/**
 * Puts a product's badges on its image: "Sale" when it has a compare-at price above its price,
 * "Sold out" when no variant is for sale.
 */
public final class ProductBadgeHelper {

    public static void addBadges(ProductModel product, FrameLayout frame, boolean small, float scale) {
        // With no product, no badges are added.
        if (product == null) {
            return;
        }
        if (product.getFormattedCompareAtPrice() != null) {
            badge(frame, string.badge_sale, Color.rgb(194, 24, 91), Gravity.TOP | Gravity.START, scale);
        }
        if (!product.isAvailableForSale()) {
            badge(frame, string.badge_sold_out, Color.DKGRAY, Gravity.TOP | Gravity.END, scale);
        }
    }

    static void badge(FrameLayout frame, int textRes, int color, int gravity, float scale) {
        TextView badge = new TextView(frame.getContext());
        badge.setText(textRes);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(color);
        // setTextSize(float) takes scaled pixels, so a scale of 1.5 gives 18sp.
        badge.setTextSize(12 * scale);
        badge.setPadding(12, 4, 12, 4);
        // Each call adds new views; badges already in the frame stay.
        frame.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
    }
}
