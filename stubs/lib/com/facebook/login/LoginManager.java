// Stand-in for Facebook's login SDK (a sign-in service, not rebuilt): there is no Facebook app or
// web login on this phone, so a login answers "cancelled" at once, through the same result
// callback (login.callback.ResultHandler) that a real answer would reach.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import com.facebook.CallbackManager;

import java.util.Collection;

public class LoginManager {
    /**
     * Gives a new manager on each call; the SDK returns one shared instance.
     */
    public static LoginManager getInstance() {
        return new LoginManager();
    }

    public void logIn(ComponentActivity activity, CallbackManager callbackManager, Collection<String> permissions) {
        AndroidxActivityResultRegistryOwnerStartActivityDelegate delegate = new AndroidxActivityResultRegistryOwnerStartActivityDelegate(callbackManager);
        AndroidxActivityResultRegistryOwnerStartActivityDelegate.LauncherHolder holder = new AndroidxActivityResultRegistryOwnerStartActivityDelegate.LauncherHolder();
        ActivityResultCallback<Object> callback = new login.callback.ResultHandler(delegate, holder);
        holder.launcher = activity.getActivityResultRegistry().register("facebook-login", new ActivityResultContract<Intent, Object>() {
            @Override
            public Intent createIntent(Context context, Intent input) {
                return input;
            }

            @Override
            public Object parseResult(int resultCode, Intent intent) {
                return Pair.create(resultCode, intent);
            }
        }, callback);
        callback.onActivityResult(Pair.create(Activity.RESULT_CANCELED, null));
    }

    /** Starts the login for an activity-result registry owner; its answers go to the callback manager. */
    public static class AndroidxActivityResultRegistryOwnerStartActivityDelegate {
        public final CallbackManager callbackManager;

        public AndroidxActivityResultRegistryOwnerStartActivityDelegate(CallbackManager callbackManager) {
            this.callbackManager = callbackManager;
        }

        /** The launcher that a login registers, cleared once it has answered. */
        public static class LauncherHolder {
            public ActivityResultLauncher<?> launcher;
        }
    }
}
