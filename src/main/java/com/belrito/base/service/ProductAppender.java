/*
 * Builds the Storefront product selection by writing into the builder's shared buffer:
 * appendProduct writes the list fields and variants, and appendDetail extends that with fields
 * only the product screens use.
 */
package com.belrito.base.service;

import app.shop.support.TsExtractorProvider;
import graphql.GraphQlBuilder;

/**
 * Writes the product fields that lists and product screens show, with each variant's fields.
 */
public final class ProductAppender {

    public void appendProduct(GraphQlBuilder.ProductBuilder product) {
        StringBuilder sb = product.buffer;
        product.field("id");
        product.field("title");
        product.field("handle");
        product.field("vendor");
        product.field("productType");
        product.field("tags");
        product.field("availableForSale");
        product.field("featuredImage");
        sb.append("{id,url,altText}");
        product.field("priceRange");
        sb.append("{minVariantPrice{amount,currencyCode},maxVariantPrice{amount,currencyCode}}");
        product.field("compareAtPriceRange");
        sb.append("{minVariantPrice{amount,currencyCode}}");
        product.field("variants");
        // At most the first 250 variants are requested; each gets its id and then what
        // TsExtractorProvider.INSTANCE_ONE appends, and the two braces close nodes and variants.
        sb.append("(first:250){nodes{");
        GraphQlBuilder.VariantBuilder variant = new GraphQlBuilder.VariantBuilder(sb);
        variant.field("id");
        TsExtractorProvider.INSTANCE_ONE.appendVariantFields(variant);
        sb.append("}}");
    }

    /** The product's fields with those that the product screens show: description, collections, options and media. */
    public void appendDetail(GraphQlBuilder.ProductBuilder product) {
        appendProduct(product);
        // The raw text starts with a comma because it follows the closed variants selection
        // directly; inline fragments give images, videos and external videos each their own
        // address field.
        product.buffer.append(",descriptionHtml,onlineStoreUrl,collections(first:50){nodes{handle}},options{name,values},media(first:50){nodes{__typename,mediaContentType,previewImage{url}"
                + ",... on MediaImage{image{id,url}},... on Video{sources{url}},... on ExternalVideo{embedUrl}}}");
    }
}
