package tasks;

import android.app.AlertDialog;

import com.belrito.base.util.BooleanCallback;

/**
 * A dialog's step that comes later; kind 3 closes the dialog (a tooltip) and tells the callback.
 */
public final class DelayedTask implements Runnable {
    public final BooleanCallback callback;
    public final AlertDialog dialog;
    public final int kind;

    public DelayedTask(BooleanCallback callback, AlertDialog dialog, int kind) {
        this.callback = callback;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Other kinds do nothing. The dialog is dismissed before the callback runs, and the
        // callback always gets true.
        if (kind == 3) {
            dialog.dismiss();
            callback.onComplete(true);
        }
    }
}
