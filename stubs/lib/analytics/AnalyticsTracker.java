// Stand-in for Matomo's tracker SDK (not served): the tracker keeps the requests it was given, as the SDK queues them
// for its server, which is not rebuilt here.
package analytics;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTracker {
    /** The tracker's settings: its preferences. */
    public static class Config {
        public final SharedPreferences preferences;

        public Config(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }

    public final Config config;
    public final List<TrackingEvent> queued = new ArrayList<>();

    public AnalyticsTracker(SharedPreferences preferences) {
        this.config = new Config(preferences);
    }

    public void track(TrackingEvent event) {
        queued.add(event);
    }
}
