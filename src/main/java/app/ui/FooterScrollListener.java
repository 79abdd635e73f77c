/*
 * Receives scroll changes from a web view on a footer detail fragment and only writes a debug log
 * line on each call; the fragment passed in is not kept.
 */
package app.ui;

import android.util.Log;

import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.view.ObservableWebView;

public class FooterScrollListener implements ObservableWebView.OnScrollChangedCallback {
    public FooterScrollListener(CommonFooterDetailFragment fragment) {
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        Log.d("TESTSCROLLFOOTER", "onScroll: YESS");
    }
}
