/*
 * Holds two values and a kind so that one object can act either as a video-size listener event or
 * as a products query appender. What first and second mean depends on the method called. invoke
 * reads an event time and a VideoSize, while appendProductsQuery reads a SortKey and an optional
 * page cursor. A value of the wrong type throws ClassCastException.
 */
package app.shop.support;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.model.SortKey;
import com.belrito.base.service.ProductAppender;
import com.belrito.base.util.CommonFunctions;

import graphql.GraphQlBuilder;
import graphqlcore.ArgumentBuilder;
import graphql.GraphQlUtil;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

public final class ProductsQueryCallback implements ListenerSet.Event, GraphQlBuilder.CartAppender {
    public final int kind;
    public final Object first;
    public final Object second;

    public ProductsQueryCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void invoke(Object listener) {
        // A video size event with an AnalyticsListener.EventTime and a VideoSize.
        switch (this.kind) {
            // The switch has only a default branch, so every kind value takes this path.
            default:
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                VideoSize videoSize = (VideoSize) this.second;
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                // Both listener calls get the same eventTime: the VideoSize form runs first, then the
                // one with width, height, rotation and pixel ratio.
                analyticsListener.onVideoSizeChanged(eventTime, videoSize);
                analyticsListener.onVideoSizeChanged(eventTime, videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
                return;
        }
    }

    @Override
    public void appendProductsQuery(GraphQlBuilder.CartBuilder cartBuilder) {
        SortKey sortKey = (SortKey) this.first;
        String after = (String) this.second;
        cartBuilder.field("products");
        // args writes onto cartBuilder.buffer and uses noArgs to track whether any argument has
        // been written yet.
        ArgumentBuilder args = cartBuilder.new Arguments(cartBuilder.buffer);
        // A null default page size leaves first out of the argument list.
        Integer defaultFirst = CommonFunctions.getDefaultFirst();
        if (defaultFirst != null) {
            args.argument("first");
            cartBuilder.buffer.append(defaultFirst);
        }
        GraphQlBuilder.SortOrder sortOrder = (GraphQlBuilder.SortOrder) sortKey.sortKey;
        if (sortOrder != null) {
            args.argument("sortKey");
            // The sort order is written with toString and without quotes.
            cartBuilder.buffer.append(sortOrder.toString());
        }
        Boolean reverse = sortKey.reverse;
        if (reverse != null) {
            args.argument("reverse");
            cartBuilder.buffer.append(reverse);
        }
        if (after != null) {
            args.argument("after");
            // The after cursor is written as a quoted string, and a null cursor leaves the
            // argument out.
            GraphQlUtil.appendQuotedString(cartBuilder.buffer, after);
        }
        // The parentheses are closed only if some argument was written. With no page size, sort
        // order, reverse or cursor, products is followed directly by '{'.
        if (!args.noArgs) {
            args.buffer.append(')');
        }
        cartBuilder.buffer.append('{');
        // pageInfo selects hasPreviousPage and hasNextPage, and each edge carries its cursor,
        // which can later be passed back as after.
        cartBuilder.buffer.append("pageInfo").append('{').append("hasPreviousPage").append(',');
        cartBuilder.buffer.append("hasNextPage").append('}').append(',').append("edges");
        cartBuilder.buffer.append('{');
        cartBuilder.buffer.append("cursor");
        ProductAppender productAppender = new ProductAppender();
        cartBuilder.buffer.append(',');
        cartBuilder.buffer.append("node");
        cartBuilder.buffer.append('{');
        // ProductAppender fills each node's product fields through a ProductBuilder on the same
        // buffer.
        productAppender.appendProduct(new GraphQlBuilder.ProductBuilder(cartBuilder.buffer));
        cartBuilder.buffer.append('}').append('}');
        cartBuilder.buffer.append('}');
    }
}
