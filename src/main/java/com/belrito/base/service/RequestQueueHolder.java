package com.belrito.base.service;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import com.belrito.R.string;

/**
 * The request queue that the product screens share. The integrations' services are called at
 * their own hosts, which go to the addresses that the settings give.
 */
public final class RequestQueueHolder {
    public static RequestQueue queue;

    public static RequestQueue shared(Context context) {
        // Made once and then kept. The application context is used, so no activity is held.
        if (queue == null) {
            // Map.of gives no order, but the two prefixes don't overlap, so at most one matches.
            Map<String, String> hosts = Map.of("https://rebuyengine.com", context.getString(string.rebuy_url),
                    "https://app.kiwisizing.com", context.getString(string.kiwi_url));
            queue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(url -> {
                for (Map.Entry<String, String> host : hosts.entrySet()) {
                    if (url.startsWith(host.getKey())) {
                        return host.getValue() + url.substring(host.getKey().length());
                    }
                }
                // Any other host is left as it is.
                return url;
            }));
        }
        return queue;
    }
}
