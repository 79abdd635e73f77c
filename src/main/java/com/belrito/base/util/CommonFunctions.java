package com.belrito.base.util;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import graphql.GraphQlBuilder;

/**
 * Helpers shared by the app's screens and services.
 */
public final class CommonFunctions {
    /** Products loaded a page. */
    public static final int PRODUCTS_PAGE_SIZE = 20;

    public static Integer getDefaultFirst() {
        return PRODUCTS_PAGE_SIZE;
    }

    /** The variant metafields that product screens show. */
    public static List<GraphQlBuilder.MetafieldIdentifier> getIdentifiers() {
        return new ArrayList<>();
    }

    /** Storefront answers in the app's country and language. */
    public static List<GraphQlBuilder.Directive> getQueryContext() {
        Locale locale = BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0);
        String country = locale.getCountry().isEmpty() ? "TR" : locale.getCountry();
        return Collections.singletonList(new GraphQlBuilder.InContextDirective(country, locale.getLanguage().toUpperCase(Locale.ROOT)));
    }
}
