/*
 * Shows a message with the given title and text on the activity of the web client's fragment,
 * passing 0 as the last argument.
 */
package app.ui;

import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.util.MessageHelper;

public final class OpenUrlRunnable implements Runnable {
    public final CommonUrlFragment.WebClient owner;
    public final String title;
    public final String message;

    public OpenUrlRunnable(CommonUrlFragment.WebClient owner, String title, String message) {
        this.owner = owner;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run() {
        // getActivity is read when run executes, so it reflects whether the fragment is attached
        // at that moment.
        MessageHelper.Companion.show(owner.fragment.getActivity(), title, message, 0);
    }
}
