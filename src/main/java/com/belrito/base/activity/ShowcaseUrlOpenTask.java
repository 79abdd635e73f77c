/*
 * Opens a showcase link through LinkHandler.Opener with mode 0. The one special case is an in-app
 * open with no URL, which passes the title in the URL position and null as the title.
 */
package com.belrito.base.activity;

import android.text.TextUtils;

import com.belrito.base.util.LinkHandler;

public final class ShowcaseUrlOpenTask implements Runnable {
        public final CommonShowcaseUrlActivity.WebBridge bridge;
        public final String url;
        public final String title;

        public ShowcaseUrlOpenTask(CommonShowcaseUrlActivity.WebBridge bridge, String url, String title) {
            this.bridge = bridge;
            this.url = url;
            this.title = title;
        }

        @Override
        public final void run() {
            // Outside in-app mode the title and URL are passed as given, even when the URL is
            // empty.
            if (bridge.activity.openInApp) {
                if (TextUtils.isEmpty(url)) {
                    LinkHandler.Opener.open(bridge.activity, null, title, 0);
                } else {
                    LinkHandler.Opener.open(bridge.activity, title, url, 0);
                }
            } else {
                LinkHandler.Opener.open(bridge.activity, title, url, 0);
            }
        }
    }
