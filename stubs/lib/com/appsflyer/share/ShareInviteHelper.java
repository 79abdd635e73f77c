// Stand-in for AppsFlyer's invite helper (not served): hands out a new invite link generator.
package com.appsflyer.share;

import android.content.Context;

public class ShareInviteHelper {
    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator();
    }
}
