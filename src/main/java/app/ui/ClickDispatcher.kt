/*
 * Routes a click by type, casting owner and data to match: type 0 adds the holder's product to the
 * basket, and every other type uses the data string as a profile menu key. Profile and loyalty
 * keys are first tracked as screens, then the key picks a destination: the address chooser, the
 * loyalty screen if enabled, the account deletion flow, or the profile detail screen for any other
 * key. Account deletion either shows a confirm dialog, when the app config allows it, or opens a
 * message screen with a prefilled request. An owner or data of the wrong type for the given type
 * fails at the cast.
 */
package app.ui

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.CommonLoyaltyActivity
import com.belrito.base.activity.CommonProfileDetailActivity
import com.belrito.base.activity.DeferredActionRunnable2
import com.belrito.base.activity.DialogDismissClickListener
import com.belrito.base.activity.chat.MessageScreenActivity
import com.belrito.base.adapter.BasketWidgetAdapter
import com.belrito.base.fragment.CommonProfileFragment
import com.belrito.base.model.Integration
import com.belrito.base.util.AccountUtils
import com.belrito.base.util.AlertDialogHelper
import com.belrito.base.util.Analytics
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.DialogClickListener
import com.belrito.base.util.BelritoAlertDialogBuilder
import io.realm.Realm
import com.belrito.R.drawable
import com.belrito.R.string
import java.util.Locale
import java.util.Objects

// Click listener for the basket widget (type 0) and the profile menu rows (any other type)
class ClickDispatcher(
    @JvmField val owner: Any,
    @JvmField val data: Any?,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val adapter = owner as BasketWidgetAdapter
                val holder = data as BasketWidgetAdapter.BasketWidgetHolder
                // bindingAdapterPosition is read at click time, so it reflects the row's current
                // position rather than the one at bind time.
                CommonFunctions.addToBasket(
                    adapter.context,
                    holder.product(),
                    holder.bindingAdapterPosition,
                    arrayOf(""),
                    "basket"
                )
            }
            else -> {
                val fragment = owner as CommonProfileFragment
                // A null data fails here, because the cast is to a non-null String.
                val from = data as String
                Objects.requireNonNull(fragment)
                // Tracking runs before any navigation and only for these two keys; TYPE_PROFILE
                // has no branch of its own below, so it falls through to the profile detail
                // screen.
                if ("TYPE_PROFILE" == from) {
                    Analytics.getInstance().trackScreen("profile", null)
                } else if ("TYPE_LOYALTY" == from) {
                    Analytics.getInstance().trackScreen("loyalty", null)
                }

                if (from == "TYPE_ADDRESS") {
                    // This branch and the detail branch start from fragment.activity, while the
                    // loyalty and deletion branches use currentContext().
                    val intent = Intent(fragment.activity, CommonChooseAdressActivity::class.java)
                    intent.putExtra("from", "MY_ACCOUNT")
                    fragment.startActivity(intent)
                } else if (from == "TYPE_LOYALTY") {
                    val context = fragment.currentContext()
                    // With loyalty disabled the click does nothing beyond the tracking above; the
                    // !! throws if the fragment has no current context.
                    if (Integration.isLoyaltyEnabled()) {
                        context!!.startActivity(Intent(context, CommonLoyaltyActivity::class.java))
                    }
                } else if (from == "TYPE_DELETE_ACCOUNT") {
                    // The account deletion flag in the stored app config decides between the
                    // in-app confirm dialog and the message-screen request.
                    val appConfig = AccountUtils.getAppConfig(Realm.getDefaultInstance())
                    if (appConfig.isAccountDeletionEnabled()) {
                        // The deferred action is built before the dialog and is only handed to the
                        // OK button's listener, not run here.
                        val deleteAccountAction = DeferredActionRunnable2(fragment, 2)
                        val context = fragment.currentContext()
                        // The helper is created even for a null context, but the dialog is built
                        // and shown only when the context is non-null; otherwise the click ends
                        // silently.
                        val alertDialogHelper = AlertDialogHelper(context)
                        if (context != null) {
                            // Title and button labels are uppercased with the device's default
                            // locale, so their text can differ between locales.
                            alertDialogHelper.dialog = BelritoAlertDialogBuilder(
                                context,
                                BelritoApplication.instance.resources
                                    .getString(string.chat_alert_title_warning_account_deletion)
                                    .uppercase(Locale.getDefault()),
                                BelritoApplication.instance.resources
                                    .getString(string.chat_alert_message_warning_account_deletion),
                                null, null, drawable.warning_icon, -1
                            )
                            // Buttons are looked up only after show() and styling, and each is
                            // configured only if the dialog returns it non-null.
                            alertDialogHelper.dialog.show()
                            AlertDialogHelper.styleDialog(alertDialogHelper.dialog, alertDialogHelper.context)
                            if (alertDialogHelper.dialog.positiveButton() != null) {
                                alertDialogHelper.dialog.positiveButton().text =
                                    BelritoApplication.instance.resources
                                        .getString(string.button_title_ok).uppercase(Locale.getDefault())
                                AlertDialogHelper.stylePositiveButton(
                                    alertDialogHelper.context,
                                    alertDialogHelper.dialog.positiveButton()
                                )
                                // OK receives the helper together with the deferred delete action,
                                // and is made visible only after its label, style and listener are
                                // set.
                                alertDialogHelper.dialog.positiveButton().setOnClickListener(
                                    DialogClickListener(alertDialogHelper, deleteAccountAction)
                                )
                                alertDialogHelper.dialog.positiveButton().visibility = View.VISIBLE
                            }
                            if (alertDialogHelper.dialog.negativeButton() != null) {
                                // The button row gets 8 dp side margins.
                                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                layoutParams.setMargins(
                                    CommonFunctions.dpToPx(alertDialogHelper.context, 8), 0,
                                    CommonFunctions.dpToPx(alertDialogHelper.context, 8), 0
                                )
                                // The container's layout params are replaced only when a negative
                                // button exists.
                                alertDialogHelper.dialog.buttonContainer.layoutParams = layoutParams
                                alertDialogHelper.dialog.negativeButton().visibility = View.VISIBLE
                                alertDialogHelper.dialog.negativeButton().text =
                                    BelritoApplication.instance.resources
                                        .getString(string.button_title_cancel).uppercase(Locale.getDefault())
                                AlertDialogHelper.styleNegativeButton(
                                    alertDialogHelper.context,
                                    alertDialogHelper.dialog.negativeButton()
                                )
                                // Cancel gets a DialogDismissClickListener on the same dialog
                                // rather than the delete action.
                                alertDialogHelper.dialog.negativeButton().setOnClickListener(
                                    DialogDismissClickListener(alertDialogHelper.dialog, 2)
                                )
                            }
                        }
                    } else {
                        // Without in-app deletion, the request goes through the message screen
                        // with a subject and body taken from string resources.
                        val intent = Intent(fragment.currentContext(), MessageScreenActivity::class.java)
                        intent.putExtra("subject", fragment.getString(string.message_account_delete_subject))
                        intent.putExtra("content", fragment.getString(string.message_account_delete_body))
                        intent.putExtra("type", "account_delation")
                        fragment.startActivity(intent)
                    }
                } else {
                    val intent = Intent(fragment.activity, CommonProfileDetailActivity::class.java)
                    intent.putExtra("from", from)
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
