/*
 * Moves a selection result to the UI thread, where DialogTextRunnable sets the shipping fragment's
 * selection text and dismisses the dialog. The success flag is not read, and nothing runs once the
 * fragment has no activity.
 */
package app.ui;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.service.ResultCallback;

public class DialogResultCallback implements ResultCallback {
	public final AlertDialog dialog;
	public final CommonShippingFragment fragment;

	public DialogResultCallback(CommonShippingFragment fragment, AlertDialog alertDialog) {
		this.fragment = fragment;
		this.dialog = alertDialog;
	}

	@Override
	public void onResult(boolean success, @Nullable Object... results) {
		if (fragment.getActivity() != null) {
			Activity activity = fragment.getActivity();
			activity.runOnUiThread(new DialogTextRunnable(this, results, dialog));
		}
	}
}
