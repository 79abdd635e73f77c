/*
 * A stateless helper with four roles. It is an extractor factory that always returns one new
 * TsExtractor, a DataCallback that ignores results, a listener event that reports the first
 * rendered frame, and a writer of the product variant selection for GraphQL queries. The variant
 * writer appends, in a fixed order, metafields for the configured identifiers, prices, unit price
 * measurement, image, availability and selected options to the builder's buffer.
 */
package app.shop.support;

import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.belrito.base.service.DataCallback;
import com.belrito.base.util.CommonFunctions;

import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.util.ListenerSet;
import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;
import moneyfields.MoneyWriter;

public final class TsExtractorProvider implements ListenerSet.Event, ExtractorsFactory, DataCallback, GraphQlBuilder.VariantAppender {
    /**
     * The class has no fields, so all five instances behave identically.
     */
    public static final TsExtractorProvider INSTANCE_ONE = new TsExtractorProvider();
    public static final TsExtractorProvider INSTANCE_TWO = new TsExtractorProvider();
    public static final TsExtractorProvider INSTANCE_THREE = new TsExtractorProvider();
    public static final TsExtractorProvider INSTANCE_FOUR = new TsExtractorProvider();
    public static final TsExtractorProvider INSTANCE_FIVE = new TsExtractorProvider();

    public Extractor[] createExtractors() {
        // A new TsExtractor in a new array is made on every call, so no extractor instance is
        // shared between callers.
        return new Extractor[]{new TsExtractor()};
    }

    public void appendVariantFields(GraphQlBuilder.VariantBuilder variantBuilder) {
        // The identifier list comes from CommonFunctions, and each identifier writes its own text
        // through appendTo.
        List<GraphQlBuilder.MetafieldIdentifier> identifiers = CommonFunctions.getIdentifiers();
        variantBuilder.field("metafields");
        variantBuilder.buffer.append("(identifiers:");
        variantBuilder.buffer.append('[');
        // separator is empty before the first identifier and ',' after it. So two identifiers give
        // [a,b], and an empty list gives an empty pair of brackets.
        String separator = "";
        for (GraphQlBuilder.MetafieldIdentifier identifier : identifiers) {
            variantBuilder.buffer.append(separator);
            identifier.appendTo(variantBuilder.buffer);
            separator = ",";
        }
        variantBuilder.buffer.append(']');
        variantBuilder.buffer.append(')');
        variantBuilder.buffer.append('{');
        // The metafield builder writes the five metafield fields inside the brace opened just
        // before it.
        GraphQlUtil<GraphQlBuilder.MetafieldBuilder> metafield = new GraphQlBuilder.MetafieldBuilder(variantBuilder.buffer);
        metafield.field("key");
        metafield.field("type");
        metafield.field("description");
        metafield.field("value");
        metafield.field("namespace");
        variantBuilder.buffer.append('}');
        variantBuilder.field("sku");
        variantBuilder.field("quantityAvailable");
        variantBuilder.field("price");
        variantBuilder.buffer.append('{');
        // MoneyWriter writes the amount and currencyCode pair, and the same helper later writes
        // name and value for selectedOptions.
        MoneyWriter.write(variantBuilder.buffer, "amount", ',', "currencyCode");
        variantBuilder.buffer.append('}');
        variantBuilder.field("compareAtPrice");
        variantBuilder.buffer.append('{');
        MoneyWriter.write(variantBuilder.buffer, "amount", ',', "currencyCode");
        variantBuilder.buffer.append('}');
        variantBuilder.field("unitPrice");
        variantBuilder.buffer.append('{');
        MoneyWriter.write(variantBuilder.buffer, "amount", ',', "currencyCode");
        variantBuilder.buffer.append('}');
        variantBuilder.field("unitPriceMeasurement");
        variantBuilder.buffer.append('{');
        variantBuilder.buffer.append("measuredType").append(',').append("quantityUnit").append(',');
        variantBuilder.buffer.append("quantityValue").append(',').append("referenceUnit").append(',');
        variantBuilder.buffer.append("referenceValue");
        variantBuilder.buffer.append('}');
        variantBuilder.field("title");
        variantBuilder.field("image");
        variantBuilder.buffer.append('{');
        // The image selection holds the id plus the type name added by the builder.
        GraphQlBuilder.ImageBuilder imageBuilder = new GraphQlBuilder.ImageBuilder(variantBuilder.buffer);
        imageBuilder.field("id");
        imageBuilder.addTypename();
        variantBuilder.buffer.append('}');
        variantBuilder.field("availableForSale");
        variantBuilder.field("selectedOptions");
        variantBuilder.buffer.append('{');
        MoneyWriter.write(variantBuilder.buffer, "name", ',', "value");
        variantBuilder.buffer.append('}');
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    @Override
    public void onResult(boolean result, Object[] values) {
    }

    /**
     * Gives each listener onRenderedFirstFrame with no arguments, so the listener must be a
     * Player.Listener.
     */
    @Override
    public void invoke(Object listener) {
        ((Player.Listener) listener).onRenderedFirstFrame();
    }
}
