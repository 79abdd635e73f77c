package mixedfields;

import graphql.GraphQlBuilder;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class MixedFieldWriter {

    /**
     * The character goes into sb, but the two fields go to fieldSet, first then second.
     */
    public static void write(StringBuilder sb, char c, GraphQlBuilder.FieldSetBuilder fieldSet, String firstField, String secondField) {
        sb.append(c);
        fieldSet.field(firstField);
        fieldSet.field(secondField);
    }
}
