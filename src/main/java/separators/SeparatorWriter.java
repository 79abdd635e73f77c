package separators;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class SeparatorWriter {

    /**
     * '(' with "a" and ')' gives "(a)".
     */
    public static void write(StringBuilder sb, char c1, String text, char c2) {
        sb.append(c1).append(text).append(c2);
    }
}
