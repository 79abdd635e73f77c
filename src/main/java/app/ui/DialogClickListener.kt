/*
 * Handles a dialog button in one of two modes chosen by kind. Kind 0 opens this app's system
 * settings page and closes the dialog. Any other kind stores a phone contact, closes the dialog
 * and runs a follow-up action half a second later.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.view.View

import app.actions.DialogActionRunnable
import com.belrito.base.util.AlertDialogHelper
import com.belrito.base.util.AppSettings
import com.belrito.base.util.BelritoAlertDialogBuilder

class DialogClickListener(val first: Any, val second:Any, val third: Any, val kind: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val context = second as Context
                val dialogBuilder = third as BelritoAlertDialogBuilder
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                )
                val uri = Uri.fromParts(
                    "package",
                    context.packageName, null
                )
                intent.data = uri
                (context as Activity).startActivityForResult(intent, 101)
                dialogBuilder.dialog.dismiss()
            }
            else -> {
                val helper = first as AlertDialogHelper
                val phoneType = second as Int?
                val phoneNumber = third as String
                AppSettings.getInstance().saveContact(phoneType, "PHONE", phoneNumber)
                helper.dialog.dialog.dismiss()
                // The delay lets the dialog finish dismissing first; Handler() binds to the
                // calling thread's looper.
                Handler().postDelayed(
                    DialogActionRunnable(helper, phoneNumber, 2),
                    500
                )
            }
        }
    }
}
