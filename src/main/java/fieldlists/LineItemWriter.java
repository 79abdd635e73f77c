package fieldlists;

import graphql.GraphQlBuilder;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class LineItemWriter {

    /**
     * Writes two fields on node, then c into sb, in that order.
     */
    public static void write(GraphQlBuilder.LineItemNodeBuilder node, String f1, String f2, StringBuilder sb, char c) {
        node.field(f1);
        node.field(f2);
        sb.append(c);
    }
}
