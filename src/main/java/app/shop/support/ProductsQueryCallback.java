package app.shop.support;

import androidx.constraintlayout.core.state.j_2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.model.SortKey;
import com.belrito.base.service.ProductAppender;
import com.belrito.base.util.CommonFunctions;

import graphql.GraphQlBuilder;
import graphqlcore.ArgumentBuilder;
import graphqlcore.GraphQlUtil;
import playerutil.ListenerSet;
import trackselection.TrackSelectionArray;
import video.LoadInfo;

/**
 * invoke and appendProductsQuery read first and second as different types. The values passed to
 * the constructor must match the method that will run.
 */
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
    public void invoke(Object obj) {
        // kind 0 expects a PeriodHolder and a TrackSelectionArray. Any other kind is treated as a
        // load event with an AnalyticsListener.a_2 and a LoadInfo.
        switch (this.kind) {
            case 0:
                PeriodHolder periodHolder = (PeriodHolder) this.first;
                TrackSelectionArray trackSelectionArray = (TrackSelectionArray) this.second;
                ((Player.c) obj).d0(periodHolder.trackGroups, trackSelectionArray);
                return;
            default:
                AnalyticsListener.a_2 eventTime = (AnalyticsListener.a_2) this.first;
                LoadInfo loadInfo = (LoadInfo) this.second;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                // Both listener calls get the same eventTime: k runs first, then b with the load's
                // id, uri, headers and bytes.
                analyticsListener.k(eventTime, loadInfo);
                analyticsListener.b(eventTime, loadInfo.id, loadInfo.uri, loadInfo.headers, loadInfo.bytes);
                return;
        }
    }

    @Override
    public void appendProductsQuery(GraphQlBuilder.CartBuilder cartBuilder) {
        // first must be a SortKey. second is the after cursor, or null for the first page.
        SortKey sortKey = (SortKey) this.first;
        String after = (String) this.second;
        cartBuilder.field("products");
        // noArgs stays true when none of first, sortKey, reverse or after is written, and then no
        // ')' is added.
        ArgumentBuilder args = cartBuilder.new Arguments(cartBuilder.buffer);
        Integer defaultFirst = CommonFunctions.getDefaultFirst();
        if (defaultFirst != null) {
            args.argument("first");
            cartBuilder.buffer.append(defaultFirst);
        }
        // sortKey is written unquoted through toString, as a GraphQL enum value.
        GraphQlBuilder.SortOrder sortOrder = (GraphQlBuilder.SortOrder) sortKey.sortKey;
        if (sortOrder != null) {
            args.argument("sortKey");
            cartBuilder.buffer.append(sortOrder.toString());
        }
        Boolean bool = sortKey.reverse;
        if (bool != null) {
            args.argument("reverse");
            cartBuilder.buffer.append(bool);
        }
        if (after != null) {
            args.argument("after");
            // The cursor is quoted, unlike the other arguments.
            GraphQlUtil.appendQuoted(cartBuilder.buffer, after);
        }
        if (!args.noArgs) {
            args.buffer.append(')');
        }
        cartBuilder.buffer.append('{');
        StringBuilder sb = cartBuilder.buffer;
        // pageInfo and each edge's cursor give the caller what it needs to request the next page
        // with after.
        androidx.constraintlayout.core.state.k_2.b(sb, "pageInfo", '{', "hasPreviousPage", ',');
        j_2.b(sb, "hasNextPage", '}', ',', "edges");
        sb.append('{');
        sb.append("cursor");
        ProductAppender productAppender = new ProductAppender();
        sb.append(',');
        sb.append("node");
        sb.append('{');
        productAppender.appendProduct(new GraphQlBuilder.ProductBuilder(sb));
        // Closes node and edges, and the brace below closes the products selection.
        sb.append('}').append('}');
        cartBuilder.buffer.append('}');
    }
}
