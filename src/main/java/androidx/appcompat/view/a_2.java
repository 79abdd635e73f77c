package androidx.appcompat.view;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class a_2 {

    public static void b(StringBuilder sb, char c1, char c2, char c3, char c4) {
        sb.append(c1).append(c2).append(c3).append(c4);
    }
}
