// Stand-in for the AppsFlyer SDK (not served): keeps the logged events and the invite OneLink template id; nothing is sent.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    /** A logged event: its name and values. */
    public static final class LoggedEvent {
        public final String name;
        public final Map<String, Object> values;

        LoggedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static final List<LoggedEvent> loggedEvents = new ArrayList<>();
    public String appInviteOneLink;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        loggedEvents.add(new LoggedEvent(eventName, values));
    }

    public void setAppInviteOneLink(String templateId) {
        appInviteOneLink = templateId;
    }

    public String getAppInviteOneLink() {
        return appInviteOneLink;
    }
}
