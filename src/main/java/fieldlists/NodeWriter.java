package fieldlists;

import graphql.GraphQlBuilder;

/**
 * Shared static helpers that the app's query writers call: each appends its arguments in order.
 */
public final class NodeWriter {

    /** Appends c1, name and c2, and returns the line item selection that starts there. */
    public static GraphQlBuilder.LineItemNodeBuilder open(StringBuilder sb, char c1, String name, char c2, StringBuilder nodeBuffer) {
        // sb and nodeBuffer may be different buffers: this text goes to sb, and the returned
        // builder writes to nodeBuffer.
        sb.append(c1).append(name).append(c2);
        return new GraphQlBuilder.LineItemNodeBuilder(nodeBuffer);
    }
}
