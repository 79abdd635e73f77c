/*
 * Runnable handed to the logout confirmation; running it calls the profile fragment's logout, and
 * the stored kind has no effect on that.
 */
package app.dialogs;

import com.belrito.base.fragment.CommonProfileFragment;

/**
 * The confirmed logout of the profile page.
 */
public final class LogoutListener implements Runnable {
    public final CommonProfileFragment fragment;
    public final int kind;

    public LogoutListener(CommonProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.logout();
    }
}
