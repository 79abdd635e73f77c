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
}
