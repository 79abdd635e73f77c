package androidx.core.view.inputmethod;

import graphql.GraphQlBuilder;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class c {

    /** Appends the separator, then the value as a quoted string to the second builder. */
    public static void a(StringBuilder sb, String separator, String value, StringBuilder target) {
        sb.append(separator);
        graphql.GraphQlUtil.appendQuotedString(target, value);
    }

    public static void b(GraphQlBuilder.ValueBuilder value, String type, StringBuilder sb, String field, char close) {
        value.onType(type);
        sb.append(field).append(close);
    }
}
