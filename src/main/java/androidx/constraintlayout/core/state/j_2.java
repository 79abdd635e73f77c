package androidx.constraintlayout.core.state;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class j_2 {

    public static void b(StringBuilder sb, String first, char c1, char c2, String second) {
        sb.append(first).append(c1).append(c2).append(second);
    }
}
