package androidx.constraintlayout.core.state;

import graphql.GraphQlUtil;

/**
 * A shared static helper that the app's query writers call: writes each field in order.
 */
public final class l_2 {

    public static void b(GraphQlUtil<?> query, String first, String second, String third, String fourth) {
        query.field(first);
        query.field(second);
        query.field(third);
        query.field(fourth);
    }
}
