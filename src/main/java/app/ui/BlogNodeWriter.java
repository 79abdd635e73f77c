/*
 * Writes a GraphQL node lookup into the builder's buffer: node(id: followed by the id quoted by
 * GraphQlUtil, then ){, a Blog type selection whose fields BlogFetcher adds for the given key, and
 * two closing braces. Both constructor values are stored as Object and must be Strings when
 * appendProductsQuery runs.
 */
package app.ui;

import com.belrito.base.service.BlogFetcher;

import graphql.GraphQlUtil;
import graphql.GraphQlBuilder;

public final class BlogNodeWriter implements GraphQlBuilder.CartAppender {
	public final Object nodeId, blogKey;

	public BlogNodeWriter(Object nodeId, Object blogKey) {
		this.nodeId = nodeId;
		this.blogKey = blogKey;
	}

	@Override
	public void appendProductsQuery(GraphQlBuilder.CartBuilder builder) {
		String id = (String) nodeId;
		String key = (String) blogKey;
		builder.field("node");
		builder.buffer.append("(id:");
		GraphQlUtil.appendQuotedString(builder.buffer, id);
		builder.buffer.append(')');
		builder.buffer.append('{');
		GraphQlBuilder.NodeQuery nodeQuery = new GraphQlBuilder.NodeQuery(builder.buffer);
		BlogFetcher fetcher = new BlogFetcher(key);
		nodeQuery.onType("Blog");
		fetcher.appendFields(new GraphQlBuilder.BlogQuery(builder.buffer));
		builder.buffer.append('}');
		builder.buffer.append('}');
	}
}
