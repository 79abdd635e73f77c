// Stand-in for Facebook's login SDK (a sign-in service, not rebuilt): the holder of the launcher
// that a login registers, cleared once it has answered.
package com.facebook.login;

import androidx.activity.result.ActivityResultLauncher;

public class LoginManager$AndroidxActivityResultRegistryOwnerStartActivityDelegate$1a_ {
    public ActivityResultLauncher<?> a;
}
