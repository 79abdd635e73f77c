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

    /** A blog page's answer as the blog list takes it: the articles, the last cursor and whether more follow. */
    public static Object[] readPage(Object[] results) {
        // results[0] is the GraphResponse, and the blog is read from its node field.
        GraphQlBuilder.Response blog = (GraphQlBuilder.Response) ((graphql.GraphResponse<?>) results[0]).data.get("node");
        GraphQlBuilder.Response articles = (GraphQlBuilder.Response) blog.get("articles");
        io.realm.RealmList<Object> page = new io.realm.RealmList<>();
        // Stays null on an empty page. Otherwise it is the last edge's cursor, which the next
        // BlogFetcher takes as after.
        String cursor = null;
        for (Object edge : (java.util.List<?>) articles.get("edges")) {
            page.add(((GraphQlBuilder.Response) edge).get("node"));
            cursor = (String) ((GraphQlBuilder.Response) edge).get("cursor");
        }
        // The array holds the articles, the cursor and hasNextPage, in that order.
        return new Object[]{page, cursor, ((GraphQlBuilder.Response) articles.get("pageInfo")).get("hasNextPage")};
    }

    public void appendFields(GraphQlBuilder.BlogQuery blog) {
        StringBuilder sb = blog.buffer;
        blog.field("id");
        blog.field("title");
        blog.field("handle");
        blog.field("articles");
        // A page holds 20 articles. The after argument is written only when a cursor is given, so
        // the first page starts at the top.
        sb.append("(first:").append(PAGE_SIZE);
        if (after != null) {
            sb.append(",after:");
            GraphQlUtil.appendQuotedString(sb, after);
        }
        sb.append("){pageInfo{hasNextPage},edges{cursor,node{id,title,handle,excerpt,contentHtml,"
                + "publishedAt,image{url},authorV2{name}}}}");
    }
}
