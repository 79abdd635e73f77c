/*
 * Groups several small callbacks with one large query writer, and each preset instance carries a
 * kind number. appendOrdersQuery writes the whole order-history selection into the caller's query
 * buffer in one pass. Several nested builders are each handed that same StringBuilder, so the
 * order of the calls is the order of the text. fromBundle rebuilds a Player.PositionInfo from a
 * Bundle, apply accepts every Volley request, onComplete posts a delayed main-thread runnable, and
 * onResult does nothing.
 */
package app.shop.support;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Util;
import com.belrito.base.activity.SearchFilterEventRunnable;
import com.belrito.base.activity.ViewTextUtils;
import com.belrito.base.service.DataCallback;
import com.belrito.base.util.BooleanCallback;

import java.util.HashSet;

import fieldlists.FieldsWriter;
import fieldlists.LineItemWriter;
import fieldlists.NodeWriter;
import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;
import mixedfields.MixedFieldWriter;
import moneyfields.MoneyWriter;
import separators.SeparatorWriter;

public final class OrderQueryHelper implements Bundleable.Creator, DataCallback, BooleanCallback, GraphQlBuilder.QueryAppender, RequestQueue.RequestFilter {
    /**
     * These are preset instances for kinds 1, 2, 3, 4 and 7. Since kind is the only field and it
     * is final, callers can share them instead of constructing new ones.
     */
    public static final OrderQueryHelper KIND_ONE = new OrderQueryHelper(1);
    public static final OrderQueryHelper KIND_TWO = new OrderQueryHelper(2);
    public static final OrderQueryHelper KIND_THREE = new OrderQueryHelper(3);
    public static final OrderQueryHelper KIND_FOUR = new OrderQueryHelper(4);
    public static final OrderQueryHelper KIND_SEVEN = new OrderQueryHelper(7);
    /**
     * Set once in the constructor and never changed afterwards.
     */
    public final int kind;

    /**
     * Accepts a DataCallback result and discards both the flag and the values.
     */
    @Override
    public void onResult(boolean result, Object[] values) {
    }

    // Appends the orders selection: totals, discounts, shipping address, fulfillments and line items.
    @Override
    public void appendOrdersQuery(GraphQlBuilder.QueryBuilder queryBuilder) {
        // id and orders are written through queryBuilder at the enclosing level, and the orders
        // arguments and selection follow directly after orders.
        queryBuilder.field("id");
        queryBuilder.field("orders");
        // Records each argument name written to the orders list. Adding a name that is already
        // present throws RuntimeException instead of writing the argument twice.
        HashSet orderArguments = new HashSet();
        Boolean reverse = Boolean.TRUE;
        // A value of 0 means the orders argument list has been opened, and 1 means it has not. The
        // flag decides whether the next argument starts with '(' or ',' and whether a closing ')'
        // is needed.
        int firstOrderArgument;
        if (reverse != null) {
            if (!orderArguments.add("reverse")) {
                throw new RuntimeException("Already specified argument reverse");
            }
            // The reverse branch passes '(' to the writer and sets the flag to 0, so reverse is
            // treated as the first argument of the list.
            SeparatorWriter.write(queryBuilder.buffer, '(', "reverse", ':');
            queryBuilder.buffer.append(reverse);
            firstOrderArgument = 0;
        } else {
            firstOrderArgument = 1;
        }
        // Requests at most 250 orders.
        Integer orderLimit = 250;
        if (orderLimit != null) {
            if (!orderArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            // When reverse was written, the flag is already 0, so first is separated from reverse
            // by ',' inside the same parentheses.
            if (firstOrderArgument != 0) {
                queryBuilder.buffer.append('(');
                firstOrderArgument = 0;
            } else {
                queryBuilder.buffer.append(',');
            }
            queryBuilder.buffer.append("first");
            queryBuilder.buffer.append(':');
            queryBuilder.buffer.append(orderLimit);
        }
        // The argument list is closed only if it was opened, so with neither argument, orders is
        // followed directly by '{'.
        if (firstOrderArgument == 0) {
            queryBuilder.buffer.append(')');
        }
        queryBuilder.buffer.append('{');
        // buffer is queryBuilder.buffer itself, not a copy. Every builder below is given it, so
        // all text lands in the order of the calls.
        StringBuilder buffer = queryBuilder.buffer;
        buffer.append("edges").append('{').append("cursor").append(',');
        buffer.append("node");
        buffer.append('{');
        // fieldSet writes the order node's own fields, and the amount and currency pair after each
        // price field is appended by hand between its calls.
        GraphQlBuilder.FieldSetBuilder fieldSet = new GraphQlBuilder.FieldSetBuilder(buffer);
        fieldSet.field("name");
        fieldSet.field("financialStatus");
        fieldSet.field("fulfillmentStatus");
        fieldSet.field("originalTotalPrice");
        buffer.append('{').append("amount").append(',').append("currencyCode");
        ViewTextUtils.write(buffer, '}', fieldSet, "currentTotalTax", '{');
        buffer.append("currencyCode").append(',').append("amount").append('}');
        fieldSet.field("currentTotalPrice");
        buffer.append('{').append("amount");
        SeparatorWriter.write(buffer, ',', "currencyCode", '}');
        fieldSet.field("currentSubtotalPrice");
        buffer.append('{').append("currencyCode");
        SeparatorWriter.write(buffer, ',', "amount", '}');
        fieldSet.field("canceledAt");
        fieldSet.field("cancelReason");
        fieldSet.field("statusUrl");
        fieldSet.field("discountApplications");
        // A separate name set guards the discountApplications arguments. Only first:1 is written,
        // so at most one discount application is requested.
        HashSet discountArguments = new HashSet();
        Integer discountLimit = 1;
        int firstDiscountArgument;
        if (discountLimit != null) {
            if (!discountArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            buffer.append('(').append("first").append(':').append(discountLimit);
            firstDiscountArgument = 0;
        } else {
            firstDiscountArgument = 1;
        }
        if (firstDiscountArgument == 0) {
            buffer.append(')');
        }
        buffer.append('{').append("edges").append('{').append("node");
        buffer.append('{');
        // The fragment and value builders write type conditions. Code discounts select applicable,
        // automatic discounts select title, and each value is selected as either a percentage or a
        // MoneyV2 amount.
        GraphQlUtil<GraphQlBuilder.FragmentBuilder> fragment = new GraphQlBuilder.FragmentBuilder(buffer);
        fragment.onType("DiscountCodeApplication");
        buffer.append("applicable");
        buffer.append(',').append("targetType").append(',').append("targetSelection");
        buffer.append(',').append("allocationMethod").append(',').append("value");
        buffer.append('{');
        GraphQlUtil codeValue = new GraphQlBuilder.ValueBuilder(buffer);
        codeValue.onType("PricingPercentageValue");
        buffer.append("percentage");
        buffer.append('}');
        codeValue.onType("MoneyV2");
        buffer.append("currencyCode");
        buffer.append(',').append("amount").append('}').append('}');
        buffer.append('}');
        fragment.onType("AutomaticDiscountApplication");
        buffer.append("title");
        buffer.append(',').append("targetType").append(',').append("targetSelection");
        buffer.append(',').append("allocationMethod").append(',').append("value");
        buffer.append('{');
        GraphQlBuilder.ValueBuilder automaticValue = new GraphQlBuilder.ValueBuilder(buffer);
        automaticValue.onType("MoneyV2");
        buffer.append("amount");
        SeparatorWriter.write(buffer, ',', "currencyCode", '}');
        automaticValue.onType("PricingPercentageValue");
        buffer.append("percentage").append('}');
        // Every '{' opened for discountApplications must be closed before fieldSet continues.
        // Otherwise the later order fields would be nested inside the discount selection.
        buffer.append('}').append('}').append('}').append('}');
        MixedFieldWriter.write(buffer, '}', fieldSet, "currencyCode", "customerUrl");
        FieldsWriter.write(fieldSet, "email", "orderNumber", "phone", "processedAt");
        // shippingDiscountAllocations takes no arguments, so its selection opens directly with
        // '{'.
        fieldSet.field("shippingDiscountAllocations");
        buffer.append('{').append("allocatedAmount");
        buffer.append('{').append("amount").append(',').append("currencyCode");
        buffer.append('}');
        buffer.append('}');
        fieldSet.field("totalPrice");
        buffer.append('{').append("amount").append(',').append("currencyCode");
        ViewTextUtils.write(buffer, '}', fieldSet, "totalRefunded", '{');
        buffer.append("amount").append(',').append("currencyCode").append('}');
        fieldSet.field("totalShippingPrice");
        buffer.append('{').append("amount");
        SeparatorWriter.write(buffer, ',', "currencyCode", '}');
        fieldSet.field("totalTax");
        buffer.append('{').append("amount");
        SeparatorWriter.write(buffer, ',', "currencyCode", '}');
        fieldSet.field("subtotalPrice");
        buffer.append('{').append("amount");
        SeparatorWriter.write(buffer, ',', "currencyCode", '}');
        fieldSet.field("customerLocale");
        fieldSet.field("shippingAddress");
        buffer.append('{');
        // The address builder adds the type name and thirteen address fields, and the '}' after
        // them closes shippingAddress.
        GraphQlBuilder.AddressBuilder addressBuilder = new GraphQlBuilder.AddressBuilder(buffer);
        addressBuilder.addTypename();
        addressBuilder.field("formattedArea");
        addressBuilder.field("company");
        addressBuilder.field("address1");
        addressBuilder.field("countryCodeV2");
        addressBuilder.field("address2");
        addressBuilder.field("city");
        addressBuilder.field("province");
        addressBuilder.field("country");
        addressBuilder.field("firstName");
        addressBuilder.field("lastName");
        addressBuilder.field("name");
        addressBuilder.field("phone");
        addressBuilder.field("zip");
        buffer.append('}');
        fieldSet.field("successfulFulfillments");
        // Fulfillments, fulfillment line items and order line items each use their own argument
        // set and flag, and each is capped at first:250.
        HashSet fulfillmentArguments = new HashSet();
        Integer fulfillmentLimit = 250;
        int firstFulfillmentArgument;
        if (fulfillmentLimit != null) {
            if (!fulfillmentArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            buffer.append('(').append("first").append(':').append(fulfillmentLimit);
            firstFulfillmentArgument = 0;
        } else {
            firstFulfillmentArgument = 1;
        }
        if (firstFulfillmentArgument == 0) {
            buffer.append(')');
        }
        buffer.append('{');
        // Each fulfillment selects its tracking details and its fulfilled line items, with
        // quantity, title and variant data for each line item.
        buffer.append("trackingInfo");
        buffer.append('{');
        buffer.append("url");
        buffer.append(',').append("number").append('}').append(',');
        buffer.append("trackingCompany");
        buffer.append(',');
        buffer.append("fulfillmentLineItems");
        HashSet fulfillmentLineArguments = new HashSet();
        Integer fulfillmentLineLimit = 250;
        int firstFulfillmentLineArgument;
        if (fulfillmentLineLimit != null) {
            if (!fulfillmentLineArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            buffer.append('(').append("first").append(':').append(fulfillmentLineLimit);
            firstFulfillmentLineArgument = 0;
        } else {
            firstFulfillmentLineArgument = 1;
        }
        if (firstFulfillmentLineArgument == 0) {
            buffer.append(')');
        }
        buffer.append('{').append("edges").append('{').append("cursor");
        buffer.append(',').append("node").append('{').append("quantity");
        buffer.append(',').append("lineItem").append('{').append("title");
        buffer.append(',').append("quantity").append(',').append("variant");
        buffer.append('{');
        // The variant builder, and the product and image builders nested in it, write through
        // variant.buffer. The braces after each field hold that field's selection.
        GraphQlUtil variant = new GraphQlBuilder.VariantBuilder(buffer);
        variant.field("requiresShipping");
        variant.field("title");
        variant.field("product");
        variant.buffer.append('{');
        new GraphQlBuilder.ProductBuilder(variant.buffer).field("title");
        variant.buffer.append('}');
        variant.field("price");
        variant.buffer.append('{');
        MoneyWriter.write(variant.buffer, "amount", ',', "currencyCode");
        variant.buffer.append('}');
        variant.field("compareAtPrice");
        variant.buffer.append('{');
        MoneyWriter.write(variant.buffer, "amount", ',', "currencyCode");
        variant.buffer.append('}');
        variant.field("image");
        variant.buffer.append('{');
        new GraphQlBuilder.ImageBuilder(variant.buffer).addTypename();
        variant.buffer.append('}');
        buffer.append('}');
        buffer.append('}');
        buffer.append('}').append('}').append('}').append(',');
        buffer.append("trackingInfo");
        buffer.append('{');
        buffer.append("url");
        buffer.append(',');
        buffer.append("number");
        buffer.append('}');
        buffer.append('}');
        // lineItems is a field of the order node. It is written through fieldSet after the
        // successfulFulfillments selection has been closed.
        fieldSet.field("lineItems");
        HashSet lineItemArguments = new HashSet();
        Integer lineItemLimit = 250;
        int firstLineItemArgument;
        if (lineItemLimit != null) {
            if (!lineItemArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            buffer.append('(').append("first").append(':').append(lineItemLimit);
            firstLineItemArgument = 0;
        } else {
            firstLineItemArgument = 1;
        }
        if (firstLineItemArgument == 0) {
            buffer.append(')');
        }
        buffer.append('{').append("edges").append('{').append("cursor");
        // NodeWriter receives the separator, the node name and its brace along with the buffer,
        // and it returns the builder used for the line item fields.
        GraphQlBuilder.LineItemNodeBuilder lineItemNode = NodeWriter.open(buffer, ',', "node", '{', buffer);
        // Each line item selects discountedTotalPrice and originalTotalPrice as amount and
        // currencyCode pairs, plus currentQuantity, variant, quantity and title.
        lineItemNode.field("discountedTotalPrice");
        buffer.append('{');
        buffer.append("amount");
        SeparatorWriter.write(buffer, ',', "currencyCode", '}');
        lineItemNode.field("currentQuantity");
        lineItemNode.field("originalTotalPrice");
        buffer.append('{');
        buffer.append("currencyCode").append(',').append("amount").append('}');
        // Reorder and the order's product rows read each line's variant and its product.
        lineItemNode.field("variant");
        // Written as one literal that requests only the variant id and its product's id.
        buffer.append("{id,product{id}}");
        LineItemWriter.write(lineItemNode, "quantity", "title", buffer, '}');
        buffer.append('}').append('}').append('}').append('}');
        // The last brace goes through queryBuilder.buffer, which is the same StringBuilder as
        // buffer, and it ends the text this method adds.
        queryBuilder.buffer.append('}');
    }

    @Override
    public boolean apply(Request request) {
        // Matches every request, so when used as a Volley RequestFilter, for example with
        // RequestQueue.cancelAll, it selects all queued requests.
        return true;
    }

    public OrderQueryHelper(int kind) {
        this.kind = kind;
    }

    /**
     * The refresh flag is not consulted. SearchFilterEventRunnable always runs on the main thread
     * after 150 ms, whatever thread calls this.
     */
    @Override
    public void onComplete(boolean refresh) {
        new Handler(Looper.getMainLooper()).postDelayed(SearchFilterEventRunnable.instance, 150L);
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Reads each field by a key built from the numbers 0 to 6 with Util.intToStringMaxRadix,
        // so each key must match the one the writer used. A missing int key gives C.INDEX_UNSET,
        // and a missing long key gives C.TIME_UNSET.
        int mediaItemIndex = bundle.getInt(Util.intToStringMaxRadix(0), C.INDEX_UNSET);
        Bundle mediaItemBundle = bundle.getBundle(Util.intToStringMaxRadix(1));
        // A missing nested bundle leaves mediaItem null instead of throwing.
        MediaItem mediaItem = mediaItemBundle == null ? null : MediaItem.CREATOR.fromBundle(mediaItemBundle);
        int periodIndex = bundle.getInt(Util.intToStringMaxRadix(2), C.INDEX_UNSET);
        long positionMs = bundle.getLong(Util.intToStringMaxRadix(3), C.TIME_UNSET);
        long contentPositionMs = bundle.getLong(Util.intToStringMaxRadix(4), C.TIME_UNSET);
        int adGroupIndex = bundle.getInt(Util.intToStringMaxRadix(5), C.INDEX_UNSET);
        int adIndexInAdGroup = bundle.getInt(Util.intToStringMaxRadix(6), C.INDEX_UNSET);
        // The window and period uids are passed as null because the bundle does not carry them.
        return new Player.PositionInfo(null, mediaItemIndex, mediaItem, null, periodIndex, positionMs, contentPositionMs, adGroupIndex, adIndexInAdGroup);
    }
}
