// Stand-in for the tagged logger of Matomo's tracker SDK (not served): writes to Android's log.
package logging;

import android.util.Log;

public final class AppLog {
    public final String tag;

    private AppLog(String tag) {
        this.tag = tag;
    }

    public static AppLog tag(String tag) {
        return new AppLog(tag);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void error(Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }
}
