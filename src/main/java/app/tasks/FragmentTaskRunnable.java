package app.tasks;

import com.belrito.base.fragment.TolstoyFragment;

/**
 * A step of a fragment on the UI thread; mode 3 shows the page at the value in the Tolstoy
 * fragment.
 */
public final class FragmentTaskRunnable implements Runnable {
    public final TolstoyFragment fragment;
    public final String value;
    public final int mode;

    public FragmentTaskRunnable(TolstoyFragment fragment, String value, int mode) {
        this.fragment = fragment;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Other modes do nothing. For mode 3, value goes to loadUrl as it is.
        if (mode == 3) {
            fragment.webView.loadUrl(value);
        }
    }
}
