/*
 * Starts a fetch for a showcase link. It normalizes the URL, resolves it to a link, and requests
 * that link's value by id with the given request code, reporting back through the bridge's
 * FetchCallback.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.CommonFunctions;

public final class ShowcaseUrlFetchTask implements Runnable {
        public final CommonShowcaseUrlActivity.WebBridge bridge;
        public final String url;
        public final String fallbackUrl;
        public final int requestCode;

        public ShowcaseUrlFetchTask(CommonShowcaseUrlActivity.WebBridge bridge, String url, String fallbackUrl, int requestCode) {
            this.bridge = bridge;
            this.url = url;
            this.fallbackUrl = fallbackUrl;
            this.requestCode = requestCode;
        }

        @Override
        public final void run() {
            // Only a null url falls back to fallbackUrl; an empty url is still used.
            ServiceCalls.fetchById(ServiceCalls.resolveLink(url == null ? CommonFunctions.normalizeUrl(fallbackUrl) : CommonFunctions.normalizeUrl(url)).value, requestCode, new CommonShowcaseUrlActivity.WebBridge.FetchCallback(bridge));
        }
    }
