// Stand-in for Facebook's app events logger (not served): keeps the logged events with their value and
// parameters; nothing is sent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    /** A logged event: its name, value to sum and parameters. */
    public static final class LoggedEvent {
        public final String name;
        public final double valueToSum;
        public final Bundle params;

        LoggedEvent(String name, double valueToSum, Bundle params) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.params = params;
        }
    }

    public static final List<LoggedEvent> loggedEvents = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String name, double valueToSum, Bundle params) {
        loggedEvents.add(new LoggedEvent(name, valueToSum, params));
    }
}
