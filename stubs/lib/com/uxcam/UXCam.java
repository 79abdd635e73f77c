// Stand-in for UXCam's session recording SDK (not served): keeps whether it was started.
package com.uxcam;

public final class UXCam {
    public static boolean started;

    /** Starts recording a session. */
    public static void startNewSession() {
        started = true;
    }
}
