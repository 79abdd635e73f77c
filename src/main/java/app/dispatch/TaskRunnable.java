package app.dispatch;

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
        // Any kind other than 3, negatives included, takes the default branch: an empty
        // filter result, all nulls and a count of 0.
        switch (kind) {
            default:
                FilterListener listener = (FilterListener) target;
                listener.onFiltersApplied(null, null, null, null, null, 0);
                break;
            case 3:
                ScanActivity scanActivity = (ScanActivity) target;
                scanActivity.resumeScanning();
                break;
        }
    }
}
