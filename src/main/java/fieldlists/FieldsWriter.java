package fieldlists;

import graphql.GraphQlBuilder;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class FieldsWriter {

    /**
     * Appends the four fields in argument order, which is their order in the query.
     */
    public static void write(GraphQlBuilder.FieldSetBuilder fieldSet, String f1, String f2, String f3, String f4) {
        fieldSet.field(f1);
        fieldSet.field(f2);
        fieldSet.field(f3);
        fieldSet.field(f4);
    }
}
