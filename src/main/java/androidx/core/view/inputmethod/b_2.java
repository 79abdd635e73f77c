package androidx.core.view.inputmethod;

import graphql.GraphQlUtil;

/**
 * A shared static helper that the app's query writers call: appends its arguments in order, the
 * first as a quoted string.
 */
public final class b_2 {

    public static void b(String value, StringBuilder sb, String separator, String next) {
        GraphQlUtil.appendQuotedString(sb, value);
        sb.append(separator).append(next);
    }
}
