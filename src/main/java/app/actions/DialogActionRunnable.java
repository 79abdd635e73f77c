/*
 * Runnable run from a dialog's button: it opens the dialler with the stored number filled in,
 * through the helper's context; kind is stored but run does not read it.
 */
package app.actions;

import android.content.Intent;
import android.net.Uri;

import com.belrito.base.util.AlertDialogHelper;

/**
 * After a phone contact's dialog (kind 2): the phone app opens with the number.
 */
public final class DialogActionRunnable implements Runnable {
    public final AlertDialogHelper helper;
    public final String phoneNumber;
    public final int kind;

    public DialogActionRunnable(AlertDialogHelper helper, String phoneNumber, int kind) {
        this.helper = helper;
        this.phoneNumber = phoneNumber;
        this.kind = kind;
    }

    @Override
    public void run() {
        // ACTION_DIAL only fills in the dialler and places no call; the tel: URI carries the
        // number exactly as given.
        helper.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }
}
