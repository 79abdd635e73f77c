package app.dispatch;

import android.util.Log;

import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.util.FilterListener;

/**
 * Runs one of several deferred actions on {@link #target}, chosen by {@link #kind}.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    /**
     * target must be of the type that the kind's branch casts to; a mismatch shows only as a
     * ClassCastException when run() executes.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any kind other than 0 to 3, negatives included, takes the default branch: an empty
        // filter result, all nulls and a count of 0.
        switch (kind) {
            default:
                FilterListener listener = (FilterListener) target;
                listener.onFilterResult(null, null, null, null, null, 0);
                break;
            case 0:
                ((DefaultDrmSession) target).b(null);
                break;
            case 1:
                DefaultTimeBar timeBar = (DefaultTimeBar) target;
                int timeBarConstant = DefaultTimeBar.V;
                timeBar.g(false);
                break;
            case 2:
                com.journeyapps.barcodescanner.a_2 captureManager = (com.journeyapps.barcodescanner.a_2) target;
                int captureConstant = com.journeyapps.barcodescanner.a_2.o;
                Log.d("a", "Finishing due to inactivity");
                captureManager.a.finish();
                break;
            case 3:
                ScanActivity scanActivity = (ScanActivity) target;
                boolean running = ScanActivity.isRunning;
                scanActivity.resumeScanning();
                break;
        }
    }
}
