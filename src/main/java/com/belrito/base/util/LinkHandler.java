package com.belrito.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.service.ServiceCalls;

/**
 * Opens a link: the shop's product and collection links in the app's screens, others in the
 * browser.
 */
public final class LinkHandler {
    public static final class Opener {
        /** The link (flags 0); without one, nothing opens. */
        public static void open(Activity activity, String title, String url, int flags) {
            if (url == null || url.isEmpty()) {
                return;
            }
            // The same normalized url is resolved here and, for other links, opened below.
            String id = ServiceCalls.resolveLink(CommonFunctions.normalizeUrl(url)).value;
            // Product links require the activity to be a BelritoBaseActivity, or the cast throws.
            if (id.startsWith("gid://shopify/Product/")) {
                ((BelritoBaseActivity) activity).openProduct(id);
            } else if (id.startsWith("gid://shopify/Collection/")) {
                // The title passed in becomes the collection screen's name.
                activity.startActivity(new Intent(activity, CommonCategoryActivity.class).putExtra("categoryId", id).putExtra("categoryName", title));
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonFunctions.normalizeUrl(url))).addFlags(flags));
            }
        }
    }
}
