package app.dispatch;

public final class DrmConstants {
    /**
     * Assigned in the static block, so any read of it runs that block.
     */
    public static final int UNSET;

    static {
        UNSET = 0;
        // Reading the field initializes its class together with this one.
        com.google.android.exoplayer2.drm.c.b_2 reference = com.google.android.exoplayer2.drm.c.b_2.b;
    }

}
