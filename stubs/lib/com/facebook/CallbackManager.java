// Stand-in for Facebook's login SDK (a sign-in service, not rebuilt): the callback manager keeps
// the last login result it was given.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        public static CallbackManager create() {
            return new Kept();
        }
    }

    /** The last result: its request and result codes. */
    final class Kept implements CallbackManager {
        public int requestCode = -1;
        public int resultCode = -1;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            return true;
        }
    }
}
