package moneyfields;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class MoneyWriter {

    /**
     * Nothing goes between the parts: "12", '.', "50" gives "12.50".
     */
    public static void write(StringBuilder sb, String first, char c, String second) {
        sb.append(first).append(c).append(second);
    }
}
