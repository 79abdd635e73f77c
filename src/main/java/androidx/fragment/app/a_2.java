package androidx.fragment.app;

/**
 * Shared static checks that the product screen calls.
 */
public final class a_2 {

    /** Whether the event tracker (ta.a_2) was started. */
    public static boolean c() {
        return ta.a_2.a().started;
    }
}
