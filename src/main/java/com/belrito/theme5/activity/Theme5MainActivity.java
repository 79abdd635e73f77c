package com.belrito.theme5.activity;

import com.belrito.base.activity.ThemeBaseActivity;

/**
 * The theme-5 main screen, opened once the live config is stored (C06 builds its menu and tabs).
 */
public class Theme5MainActivity extends ThemeBaseActivity {
    /** An action waiting until the screen can run it. */
    public Runnable pendingAction;

    public void runPendingAction() {
        if (pendingAction != null) {
            Runnable action = pendingAction;
            pendingAction = null;
            action.run();
        }
    }
}
