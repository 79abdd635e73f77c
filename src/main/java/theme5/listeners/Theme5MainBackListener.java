/*
 * Makes a view act as the back button by forwarding its click to the main activity's
 * onBackPressed.
 */
package theme5.listeners;

import android.view.View;

import com.belrito.theme5.activity.Theme5MainActivity;

public final class Theme5MainBackListener implements View.OnClickListener {


    private final Theme5MainActivity activity;

    public Theme5MainBackListener(final Theme5MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.onBackPressed();
    }
}
