package androidx.appcompat.view.menu;

import java.text.Collator;
import java.util.Locale;

/**
 * Shared static helpers that the app's classes call.
 */
public final class b_2 {

    /** The collator of the given language and country. */
    public static Collator c(String language, String country) {
        return Collator.getInstance(new Locale(language, country));
    }

    /** Appends c1, name, c2 and the number: one argument of a query. */
    public static void e(StringBuilder sb, char c1, String name, char c2, Integer value) {
        sb.append(c1).append(name).append(c2).append(value);
    }
}
