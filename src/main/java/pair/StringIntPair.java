/*
 * Immutable pairing of a string with an int, implementing Pair.
 */
package pair;

public final class StringIntPair implements Pair {
    public final int second;
    public final String first;

    public StringIntPair(String first, int second) {
        this.first = first;
        this.second = second;
    }
}
