/*
 * Moves the fragment's web view forward in its history on each click, and does nothing when there
 * is no forward entry.
 */
package app.ui;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

public final class UrlForwardClickListener implements View.OnClickListener {
    public final CommonUrlFragment fragment;

    public UrlForwardClickListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.webView.canGoForward()) {
            fragment.webView.goForward();
        }
    }
}
