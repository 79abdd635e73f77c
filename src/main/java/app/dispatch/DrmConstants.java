/*
 * Holds one int constant, UNSET, assigned 0 in a static initializer.
 */
package app.dispatch;

public final class DrmConstants {
    public static final int UNSET;

    static {
        UNSET = 0;
    }

}
