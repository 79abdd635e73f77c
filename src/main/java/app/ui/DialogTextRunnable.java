/*
 * Shows the first result as the fragment's selection text, then dismisses the dialog. args must be
 * non-empty with a String as its first element.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

public final class DialogTextRunnable implements Runnable {
	public final DialogResultCallback callback;
	public final Object[] args;
	public final AlertDialog dialog;

	public DialogTextRunnable(DialogResultCallback callback, Object[] args, AlertDialog dialog) {
		this.callback = callback;
		this.args = args;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		callback.fragment.selectionText.setText((String) args[0]);
		dialog.dismiss();
	}
}
