package androidx.appcompat.graphics.drawable;

import graphql.GraphQlBuilder;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class a_2 {

    /** Appends c, opens "... on type{" in a new value selection, writes field and returns it. */
    public static GraphQlBuilder.ValueBuilder b(StringBuilder sb, char c, StringBuilder valueBuffer, String type, String field) {
        sb.append(c);
        GraphQlBuilder.ValueBuilder value = new GraphQlBuilder.ValueBuilder(valueBuffer);
        value.onType(type);
        valueBuffer.append(field);
        return value;
    }
}
