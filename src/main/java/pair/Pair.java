package pair;

/**
 * Marker for the immutable two-value holders.
 */
public interface Pair {
}
