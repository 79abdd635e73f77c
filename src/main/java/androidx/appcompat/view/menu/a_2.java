package androidx.appcompat.view.menu;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class a_2 {

    public static void b(StringBuilder sb, char c1, String text, char c2, char c3) {
        sb.append(c1).append(text).append(c2).append(c3);
    }
}
