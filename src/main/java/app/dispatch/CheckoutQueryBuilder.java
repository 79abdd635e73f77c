/*
 * Every piece of the cart query is appended to the single StringBuilder query.buffer. Every local
 * builder, sb and argumentsBuilder below is that same object, and each typed sub-query wrapper is
 * constructed with it, so the text comes out in exactly the order the calls are made. Named fields
 * go through field or onType on a wrapper, while selection braces and many nested field names are
 * appended as raw text. The remaining methods each do one thing or nothing: restore track-selector
 * parameters from a Bundle, report loaded DRM keys, build a chunked HMAC primitive, or ignore a
 * data result.
 */
package app.dispatch;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Consumer;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;
import com.belrito.base.service.DataCallback;

import cartquery.CartSubqueries;
import fragments.CartLineFieldsDefinition;

import java.security.GeneralSecurityException;
import java.util.HashSet;

import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;

/**
 * Builds the cart GraphQL query and implements several single-method callbacks;
 * {@link #type} tells the shared instances apart.
 */
public final class CheckoutQueryBuilder implements Consumer, Bundleable.Creator, PrimitiveConstructor.PrimitiveConstructionFunction, GraphQlBuilder.CartQueryDefinition, DataCallback {
    /**
     * The three shared instances differ only in their type values of 2, 3 and 10; the public
     * constructor still allows any other value.
     */
    public static final CheckoutQueryBuilder TYPE_2 = new CheckoutQueryBuilder(2);
    public static final CheckoutQueryBuilder TYPE_3 = new CheckoutQueryBuilder(3);
    public static final CheckoutQueryBuilder TYPE_10 = new CheckoutQueryBuilder(10);
    public final int type;

    /**
     * Any int is stored as is, with no range check.
     */
    public CheckoutQueryBuilder(int type) {
        this.type = type;
    }

    /**
     * Writes the whole cart selection set into query.buffer in one pass. Every '{' appended here
     * must be matched by a '}' in the same block, or each later field lands in the wrong
     * selection. Text appended straight to the StringBuilder carries its own ',' separators.
     */
    @Override
    public void buildQuery(GraphQlBuilder.CartQuery query) {
        // These three calls write field names; only appliedGiftCards is followed by a selection,
        // opened by the raw brace in the next block.
        query.field("checkoutUrl");
        query.field("updatedAt");
        query.field("appliedGiftCards");
        {
            StringBuilder builder = query.buffer;
            builder.append('{');
            // The wrapper is given builder, which is query.buffer, so its field calls land inside
            // the brace just opened.
            GraphQlUtil<GraphQlBuilder.AppliedGiftCardQuery> giftCardQuery = new GraphQlBuilder.AppliedGiftCardQuery(builder);
            giftCardQuery.field("lastCharacters");
            giftCardQuery.field("amountUsed");
            {
                builder.append('{');
                // Closes the amountUsed selection with amount and currencyCode, before the next
                // wrapper field adds presentmentAmountUsed.
                builder.append("amount").append(',').append("currencyCode").append('}');
            }
            giftCardQuery.field("presentmentAmountUsed");
            {
                builder.append('{');
                builder.append("currencyCode");
                builder.append(',');
                builder.append("amount");
                builder.append('}');
            }
            giftCardQuery.field("balance");
            {
                builder.append('{');
                builder.append("amount");
                builder.append(',');
                builder.append("currencyCode");
                builder.append('}');
            }

            // Written through query.buffer, which is the same object as builder, so this brace
            // closes appliedGiftCards.
            query.buffer.append('}');
        }
        query.field("buyerIdentity");
        {
            StringBuilder builder = query.buffer;
            builder.append('{');
            {
                // sb is a third name for query.buffer, so customer is written directly after
                // buyerIdentity's opening brace.
                StringBuilder sb = query.buffer;

                {
                    // customer is the first entry of buyerIdentity, so it needs no leading comma;
                    // its own selection closes at the brace after lastName.
                    sb.append("customer");
                    sb.append('{');
                    sb.append("acceptsMarketing");
                    sb.append(',');
                    sb.append("id");
                    sb.append(',');
                    sb.append("displayName");
                    sb.append(',');
                    sb.append("email");
                    sb.append(',');
                    sb.append("firstName");
                    sb.append(',');
                    sb.append("lastName");
                    sb.append('}');
                }

                // This comma separates the customer selection from countryCode, because raw
                // appends add no separators of their own.
                sb.append(',');
                sb.append("countryCode");
                sb.append(',');
                sb.append("phone");
                sb.append(',');
                sb.append("email");
                sb.append(',');
                sb.append("deliveryAddressPreferences");
                sb.append('{');
                {
                    // The inline fragment wrapper is given sb, so its onType output follows
                    // deliveryAddressPreferences' brace directly.
                    GraphQlBuilder.DeliveryAddressQuery deliveryAddressQuery = new GraphQlBuilder.DeliveryAddressQuery(sb);
                    deliveryAddressQuery.onType("MailingAddress");
                    {
                        GraphQlUtil<GraphQlBuilder.MailingAddressQuery> addressQuery = new GraphQlBuilder.MailingAddressQuery(sb);
                        addressQuery.field("address1");
                        addressQuery.field("address2");
                        addressQuery.field("countryCodeV2");
                        addressQuery.field("company");
                        addressQuery.field("firstName");
                        addressQuery.field("lastName");
                        addressQuery.field("name");
                        addressQuery.field("phone");
                        addressQuery.field("province");
                        addressQuery.field("provinceCode");

                    }
                }
                // These two braces, together with builder's brace after them, must balance the
                // braces opened inside buyerIdentity, including whatever the inline fragment call
                // wrote.
                sb.append('}');
                sb.append('}');
            }
            builder.append('}');
        }
        // discountCodes selects code and applicable only; its closing brace is written through
        // query.buffer, the same object as builder.
        query.field("discountCodes");
        {
            StringBuilder builder = query.buffer;
            builder.append('{');
            builder.append("code");
            builder.append(',');
            builder.append("applicable");
            query.buffer.append('}');
        }
        query.field("lines");
        {
            // argumentsBuilder and query.buffer are the same StringBuilder, so this writes
            // lines(first:250) before the opening brace. The ')' is written only when an argument
            // was, so a null value would leave the field with no parentheses at all.
            StringBuilder argumentsBuilder = query.buffer;
            // A new set is created for this one field, so the duplicate-name check only compares
            // arguments of lines; with first as the only name, add returns true and no exception
            // is thrown.
            HashSet argumentNames = new HashSet();
            Integer value = 250;
            boolean noArguments = true;
            if (value != null) {
                noArguments = false;
                if (!argumentNames.add("first"))
                    throw new RuntimeException("Already specified argument first");
                argumentsBuilder.append('(').append("first").append(':');
                query.buffer.append(value);
            }
            if (!noArguments)
                argumentsBuilder.append(')');
            // With value 250 the text at this point reads lines(first:250) and this brace opens
            // the selection.
            query.buffer.append('{');
            {
                StringBuilder sb = query.buffer;
                sb.append("edges");
                sb.append('{');
                sb.append("node");
                sb.append('{');
                {
                    // The line wrapper writes id, quantity and merchandise; the raw brace after
                    // merchandise opens its selection for the ProductVariant fragment.
                    GraphQlUtil<GraphQlBuilder.CartLineQuery> lineQuery = new GraphQlBuilder.CartLineQuery(sb);
                    lineQuery.field("id");
                    lineQuery.field("quantity");
                    lineQuery.field("merchandise");
                    sb.append('{');
                    {
                        GraphQlUtil<GraphQlBuilder.MerchandiseQuery> merchandiseQuery = new GraphQlBuilder.MerchandiseQuery(sb);
                        merchandiseQuery.onType("ProductVariant");
                        {
                            GraphQlUtil<GraphQlBuilder.ProductVariantQuery> variantQuery = new GraphQlBuilder.ProductVariantQuery(sb);
                            variantQuery.field("title");
                            variantQuery.field("quantityAvailable");
                            variantQuery.field("availableForSale");
                        }
                    }
                    sb.append('}'); //variant
                }
                sb.append('}'); //merchandise
                sb.append('}'); //node
                sb.append('}'); //edges
                // After the edges form closes, nodes selects cart lines a second time, with the
                // field set supplied by CartLineFieldsDefinition.INSTANCE through a CartLineQuery
                // on the same buffer.
                CartLineFieldsDefinition nodesDefinition = CartLineFieldsDefinition.INSTANCE;
                // The comma separates edges from nodes, since the closing brace before it was a
                // raw append.
                sb.append(',');
                sb.append("nodes");
                sb.append('{');
                nodesDefinition.define(new GraphQlBuilder.CartLineQuery(sb));
                sb.append('}');
            }
            query.buffer.append('}');
        }
        // cost gets one selection whose money fields each open and close their own amount and
        // currencyCode selection.
        query.field("cost");
        {
            StringBuilder builder = query.buffer;
            builder.append('{');
            // The cost wrapper is given builder, so its field names sit between cost's brace and
            // the closing brace written at the end of the block.
            GraphQlUtil<GraphQlBuilder.CartCostQuery> costQuery = new GraphQlBuilder.CartCostQuery(builder);
            costQuery.field("checkoutChargeAmount");
            {
                builder.append('{');
                builder.append("amount");
                builder.append(',');
                builder.append("currencyCode");
                builder.append(',');
                builder.append("currencyCode");
                builder.append('}');
            }
            costQuery.field("totalAmount");
            {
                builder.append('{');
                builder.append("amount");
                builder.append(',');
                builder.append("currencyCode");
                builder.append('}');
            }
            costQuery.field("checkoutChargeAmount");
            {
                builder.append('{');
                builder.append("amount");
                builder.append(',');
                builder.append("currencyCode");
                builder.append('}');
            }
            costQuery.field("subtotalAmount");
            {
                builder.append('{');
                builder.append("amount");
                builder.append(',');
                builder.append("currencyCode");
                builder.append('}');
            }
            costQuery.field("totalDutyAmount");
            {
                builder.append('{');
                builder.append("amount");
                builder.append(',');
                builder.append("currencyCode");
                builder.append('}');
            }
            costQuery.field("totalTaxAmount");
            {
                builder.append('{');
                builder.append("amount");
                builder.append(',');
                builder.append("currencyCode");
                builder.append('}');
            }
            // The four estimated fields are written with no selection after them, so no braces
            // follow.
            costQuery.field("subtotalAmountEstimated");
            costQuery.field("totalAmountEstimated");
            costQuery.field("totalDutyAmountEstimated");
            costQuery.field("totalTaxAmountEstimated");
            builder.append('}');
        }
        // Same argument pattern as lines, giving deliveryGroups(first:10) before the selection
        // brace.
        query.field("deliveryGroups");
        {
            StringBuilder argumentsBuilder = query.buffer;
            HashSet argumentNames = new HashSet();
            Integer value = 10;
            boolean noArguments = true;
            if (value != null) {
                noArguments = false;
                if (!argumentNames.add("first"))
                    throw new RuntimeException("Already specified argument first");
                argumentsBuilder.append('(').append("first").append(':');
                query.buffer.append(value);
            }
            if (!noArguments)
                argumentsBuilder.append(')');
            query.buffer.append('{');
            {
                StringBuilder sb = query.buffer;
                sb.append("nodes");
                sb.append('{');
                {
                    sb.append("selectedDeliveryOption");
                    sb.append('{');
                    {
                        // The three closing braces after amount end estimatedCost,
                        // selectedDeliveryOption and nodes in that order, so the edges written
                        // next sits beside nodes inside deliveryGroups.
                        sb.append("estimatedCost");
                        sb.append('{');
                        sb.append("currencyCode");
                        sb.append(',');
                        sb.append("amount");
                        sb.append('}');
                        sb.append('}');
                        sb.append('}');
                    }
                    sb.append(',');
                    sb.append("edges");
                    sb.append('{');
                    {
                        // Inside edges, node selects id, selectedDeliveryOption, deliveryOptions
                        // and deliveryAddress; the brace after deliveryAddress closes node and the
                        // next one closes edges.
                        sb.append("node");
                        sb.append('{');
                        sb.append("id");
                        sb.append(',');
                        sb.append("selectedDeliveryOption");
                        sb.append('{');
                        sb.append("estimatedCost");
                        sb.append('{');
                        sb.append("amount");
                        sb.append(',');
                        sb.append("currencyCode");
                        sb.append('}');
                        sb.append(',');
                        sb.append("deliveryMethodType");
                        sb.append(',');
                        sb.append("code");
                        sb.append('}');
                        sb.append(',');
                        sb.append("deliveryOptions");
                        sb.append('{');
                        sb.append("code");
                        sb.append(',');
                        sb.append("deliveryMethodType");
                        sb.append('}');
                        sb.append(',');
                        sb.append("deliveryAddress");
                        sb.append('{');
                        {
                            // The address wrapper is given sb, so country and city fall between
                            // deliveryAddress's braces.
                            GraphQlUtil<GraphQlBuilder.MailingAddressQuery> addressQuery = new GraphQlBuilder.MailingAddressQuery(sb);
                            addressQuery.field("country");
                            addressQuery.field("city");
                        }
                        sb.append('}');
                        sb.append('}');
                    }
                    sb.append('}');
                }
            }
            // Closes the deliveryGroups selection opened after its argument list.
            query.buffer.append('}');
        }

        // The discountAllocations selection is wrapped in braces here, while its fields come from
        // CartSubqueries.DISCOUNT_ALLOCATIONS writing through a wrapper on query.buffer.
        CartSubqueries discountAllocations = CartSubqueries.DISCOUNT_ALLOCATIONS;
        query.field("discountAllocations");
        query.buffer.append('{');
        discountAllocations.defineDiscountAllocations(new GraphQlBuilder.DiscountAllocationQuery(query.buffer));
        query.buffer.append('}');
        // note is the last field and takes no selection, so no brace follows it.
        query.field("note");
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Restoring is delegated entirely to DefaultTrackSelector.Parameters.CREATOR, so the
        // returned object is whatever that creator builds from the bundle.
        return DefaultTrackSelector.Parameters.CREATOR.fromBundle(bundle);
    }

    /**
     * Both the success flag and the results are ignored.
     */
    @Override
    public void onResult(boolean success, Object[] results) {}

    /**
     * The argument must be a DrmSessionEventListener.EventDispatcher; any other type throws
     * ClassCastException from the cast before drmKeysLoaded is called.
     */
    @Override
    public void accept(Object o) {
        ((DrmSessionEventListener.EventDispatcher) o).drmKeysLoaded();
    }

    /**
     * Only HmacKey keys are accepted; any other Key fails with ClassCastException,
     * not GeneralSecurityException.
     */
    @Override
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        return new ChunkedHmacImpl((HmacKey) key);
    }
}
