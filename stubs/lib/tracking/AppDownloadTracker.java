// Stand-in for Matomo's tracker SDK (not served): what its app-download tracking reads about the installed app.
package tracking;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import analytics.AnalyticsTracker;

public class AppDownloadTracker {
    public static final String TAG = "AppDownloadTracker";
    public final AnalyticsTracker tracker;
    public final PackageManager packageManager;
    public final PackageInfo packageInfo;
    /** The version to report; without it the version code is used. */
    public String version;

    public AppDownloadTracker(AnalyticsTracker tracker, PackageManager packageManager, PackageInfo packageInfo) {
        this.tracker = tracker;
        this.packageManager = packageManager;
        this.packageInfo = packageInfo;
    }
}
