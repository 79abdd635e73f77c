/*
 * Receives a query result and hands it, with the progress view and reset flag, to a
 * JsonListUpdateRunnable run on the fragment's UI thread.
 */
package app.ui;

import android.view.View;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.service.ResultCallback;

public class JsonResponseCallback implements ResultCallback {
  public final BaseListFragment fragment;
  public final View view;
  public final boolean resetScroll;

  public JsonResponseCallback(BaseListFragment fragment, View view, boolean resetScroll) {
    this.fragment = fragment;
    this.view = view;
    this.resetScroll = resetScroll;
  }

  @Override
  public void onResult(boolean hasData, @Nullable Object... results) {
    // If the fragment is detached, getActivity returns null and the result is dropped without any
    // update.
    if (fragment.getActivity() != null) {
      fragment.getActivity().runOnUiThread(new JsonListUpdateRunnable(this, view, hasData, results, resetScroll));
    }
  }
}
