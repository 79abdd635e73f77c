package text;

/**
 * A shared static helper that the app's query writers call: appends its arguments in order.
 */
public final class Appender {

    /**
     * '{' with "id" and '}' gives "{id}".
     */
    public static void append(StringBuilder sb, char c1, String name, char c2) {
        sb.append(c1).append(name).append(c2);
    }
}
