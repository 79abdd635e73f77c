package androidx.constraintlayout.core.state;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class i_2 {

    public static void a(StringBuilder sb, char c1, String first, char c2, String second) {
        sb.append(c1).append(first).append(c2).append(second);
    }

    /** Whether Branch is on in the config. */
    public static boolean b() {
        return com.belrito.base.model.Integration.isIntegrationActive("branch");
    }
}
