package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.view.View

import app.actions.DialogActionRunnable
import com.belrito.base.adapter.ImageReviewCreateAdapter
import com.belrito.base.util.AlertDialogHelper
import com.belrito.base.util.AppSettings
import com.belrito.base.util.BelritoAlertDialogBuilder

/**
 * kind 0 opens this app's system settings page and closes the dialog; any other kind saves a phone
 * contact and then runs a follow-up action.
 */
class DialogClickListener(val first: Any, val second:Any, val third: Any, val kind: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val imageReviewCreateAdapter_ = first as ImageReviewCreateAdapter
                val context_ = second as Context
                val belritoAlertDialogBuilder_ = third as BelritoAlertDialogBuilder
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                )
                val uri = Uri.fromParts(
                    "package",
                    context_.packageName, null
                )
                intent.data = uri
                (context_ as Activity).startActivityForResult(intent, 101)
                belritoAlertDialogBuilder_.dialog.dismiss()
            }
            else -> {
                val AlertDialogHelper_ = first as AlertDialogHelper
                val phoneType_ = second as Int?
                val phoneNumber_ = third as String
                // The contact is saved before the dialog closes; the follow-up runs 500 ms later
                // with mode 2.
                AppSettings.getInstance().saveContact(phoneType_, "PHONE", phoneNumber_)
                AlertDialogHelper_.dialog.dialog.dismiss()
                Handler().postDelayed(
                    DialogActionRunnable(AlertDialogHelper_, phoneNumber_, 2),
                    500
                )
            }
        }
    }
}
