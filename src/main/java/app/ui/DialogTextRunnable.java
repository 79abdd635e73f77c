package app.ui;

import androidx.appcompat.app.AlertDialog;

/**
 * Puts the first result into the fragment's selection text and dismisses the dialog; it must run
 * on the UI thread.
 */
public final class DialogTextRunnable implements Runnable {
	public final DialogResultCallback holder;
	public final Object[] args;
	public final AlertDialog dialog;

	public DialogTextRunnable(DialogResultCallback holder, Object[] args, AlertDialog dialog) {
		this.holder = holder;
		this.args = args;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		DialogResultCallback holder = this.holder;
		Object[] args = this.args;
		AlertDialog dialog = this.dialog;
		holder.fragment.selectionText.setText((String) args[0]);
		dialog.dismiss();
	}
}
