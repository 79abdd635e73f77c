// Stand-in for UXCam's session recording SDK (not served): keeps whether it was started.
package com.uxcam.internals;

public final class hr {
    public static boolean started;

    /** Starts recording the session. */
    public static void a() {
        started = true;
    }
}
