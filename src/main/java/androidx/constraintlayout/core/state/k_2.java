package androidx.constraintlayout.core.state;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class k_2 {

    public static void b(StringBuilder sb, String first, char c1, String second, char c2) {
        sb.append(first).append(c1).append(second).append(c2);
    }
}
