/*
 * Switches the host activity's window in and out of fullscreen when the chrome client reports a
 * toggle, by changing window flags and the toolbar's visibility.
 */
package app.ui;

import android.view.View;
import android.view.WindowManager;

import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.util.FullscreenChromeClient;

import com.belrito.R;

public class FullscreenToggleListener  implements FullscreenChromeClient.FullscreenCallback {
    public final CommonUrlFragment fragment;

    public FullscreenToggleListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFullscreenToggled(boolean isFullscreen) {
        // Entering sets the fullscreen and keep-screen-on flags with |= so other window flags stay
        // as they were; setAttributes must then write them back for them to take effect.
        if (isFullscreen) {
            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            fragment.getActivity().getWindow().setAttributes(attrs);
            // The lookup is null-checked because the activity layout may have no R.id.toolbar.
            if (fragment.getActivity().findViewById(R.id.toolbar) != null) {
                fragment.getActivity().findViewById(R.id.toolbar).setVisibility(View.GONE);
            }
        } else {
            // Leaving fullscreen also clears the overlay view's padding, then removes just those
            // two flags with &= ~ and shows the toolbar again.
            fragment.overlayView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            fragment.getActivity().getWindow().setAttributes(attrs);
            if (fragment.getActivity().findViewById(R.id.toolbar) != null) {
                fragment.getActivity().findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            }
        }
    }
}
