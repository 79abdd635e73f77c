/*
 * Forwards a launcher result to the Facebook login callback manager under the login request code,
 * then unregisters and clears the launcher so each registration handles one result.
 */
package login.callback

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import codes.RequestCodes
import com.facebook.login.LoginManager

// The login activity-result callback
class ResultHandler(
    @JvmField val target: Any,
    @JvmField val extra: Any?
) : ActivityResultCallback<Any> {

    override fun onActivityResult(result: Any) {
        val delegate = target as LoginManager.AndroidxActivityResultRegistryOwnerStartActivityDelegate
        val holder = extra as LoginManager.AndroidxActivityResultRegistryOwnerStartActivityDelegate.LauncherHolder
        // result must be an android.util.Pair of result code and intent; a null first value
        // throws.
        val pair = result as android.util.Pair<Int, Intent?>
        delegate.callbackManager.onActivityResult(
            RequestCodes.LoginCodes.Login.toRequestCode(),
            pair.first!!,
            pair.second
        )
        holder.launcher?.unregister()
        holder.launcher = null
    }
}
