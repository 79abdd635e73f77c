// Stand-in for AppsFlyer's invite link generator (not served): builds the OneLink URL itself, without a network,
// from the template id set on AppsFlyerLib, the channel and the parameters.
package com.appsflyer.share;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private String channel;

    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public LinkGenerator setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * Builds the long link at once, on the calling thread, with no request; the AppsFlyer SDK asks
     * its OneLink service for a short link.
     */
    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        String template = AppsFlyerLib.getInstance().getAppInviteOneLink();
        if (template == null || template.isEmpty()) {
            listener.onResponseError("no template");
            return;
        }
        StringBuilder link = new StringBuilder("https://app.onelink.me/").append(template)
                .append("?af_channel=").append(encode(channel));
        for (Map.Entry<String, String> e : parameters.entrySet()) {
            link.append('&').append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        listener.onResponse(link.toString());
    }

    private static String encode(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
