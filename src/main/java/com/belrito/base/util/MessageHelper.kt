package com.belrito.base.util

import android.app.Activity

/**
 * The messages of web pages, in the app's dialog.
 */
class MessageHelper {
    companion object {
        /** A dialog with the title, the message and OK; icon is a drawable, or 0 for none. */
        fun show(activity: Activity?, title: String?, message: String?, icon: Int) {
            // With no activity there is no window for a dialog, so the message is dropped.
            if (activity != null) {
                AlertDialogHelper(activity).showIconAlert(icon, title, message, null, null, true)
            }
        }
    }
}
