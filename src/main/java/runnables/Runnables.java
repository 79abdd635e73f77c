package runnables;

/**
 * Shared runnables.
 */
public final class Runnables {
    /** Refreshes the integration search results; the search screen (C08) gives it its work. */
    public static Runnable POST_REFRESH = () -> { };
}
