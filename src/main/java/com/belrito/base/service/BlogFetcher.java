package com.belrito.base.service;

import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;

/**
 * Writes a blog's fields with one page of its articles, after the given cursor when there is one.
 */
public final class BlogFetcher {
    public static final int PAGE_SIZE = 20;
    public final String after;

    public BlogFetcher(String after) {
        this.after = after;
    }

    public void appendFields(GraphQlBuilder.BlogQuery blog) {
        StringBuilder sb = blog.buffer;
        blog.field("id");
        blog.field("title");
        blog.field("handle");
        blog.field("articles");
        sb.append("(first:").append(PAGE_SIZE);
        if (after != null) {
            sb.append(",after:");
            GraphQlUtil.appendQuotedString(sb, after);
        }
        sb.append("){pageInfo{hasNextPage},edges{cursor,node{id,title,handle,excerpt,contentHtml,"
                + "publishedAt,image{url},authorV2{name}}}}");
    }
}
