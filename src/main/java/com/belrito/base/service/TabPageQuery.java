/*
 * Writes the GraphQL field that fetches one shop page by its handle, asking for its id, handle,
 * title and body.
 */
package com.belrito.base.service;

import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;

/**
 * A shop page by its handle, for a product's tab.
 */
public class TabPageQuery implements GraphQlBuilder.CartAppender {
    public final String handle;

    public TabPageQuery(String handle) {
        this.handle = handle;
    }

    @Override
    public void appendProductsQuery(GraphQlBuilder.CartBuilder root) {
        root.field("page");
        // The argument is written straight after the field name, so field() must run before it.
        root.buffer.append("(handle:");
        GraphQlUtil.appendQuotedString(root.buffer, handle);
        root.buffer.append("){id,handle,title,body}");
    }
}
