package androidx.constraintlayout.core.state;

import graphql.GraphQlBuilder;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class o_2 {

    public static void b(GraphQlBuilder.AddressBuilder builder, String f1, String f2, String f3, String f4) {
        builder.field(f1);
        builder.field(f2);
        builder.field(f3);
        builder.field(f4);
    }
}
