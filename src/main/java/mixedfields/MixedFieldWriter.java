package mixedfields;

import graphql.GraphQlBuilder;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class MixedFieldWriter {

    public static void write(StringBuilder sb, char c, GraphQlBuilder.FieldSetBuilder fieldSet, String f1, String f2) {
        sb.append(c);
        fieldSet.field(f1);
        fieldSet.field(f2);
    }
}
