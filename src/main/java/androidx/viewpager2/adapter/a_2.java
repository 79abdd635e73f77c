package androidx.viewpager2.adapter;

import graphql.GraphQlBuilder;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class a_2 {

    public static void b(GraphQlBuilder.FieldSetBuilder fieldSet, String field, StringBuilder sb, char c, String text) {
        fieldSet.field(field);
        sb.append(c).append(text);
    }
}
