package tasks;

import com.belrito.theme5.activity.Theme5MainTabbarActivity;

/**
 * Refreshes the tab bar screen; mode 2 builds its content again (after the currency changed).
 */
public final class MainTabbarRefreshRunnable implements Runnable {
    public final Theme5MainTabbarActivity activity;
    public final int mode;

    /**
     * The activity itself is held, so a pending runnable keeps it reachable until the runnable is
     * dropped.
     */
    public MainTabbarRefreshRunnable(Theme5MainTabbarActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.reloadContent();
    }
}
