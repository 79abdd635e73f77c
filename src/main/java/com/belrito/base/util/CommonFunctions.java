package com.belrito.base.util;

import com.belrito.BelritoApplication;
import com.belrito.base.model.ProductModel;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import graphql.GraphQlBuilder;
import io.realm.Realm;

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

    /** The screen class that shows the given content in the app's theme. */
    public static Class getActivityClass(String screen, boolean themed) {
        switch (screen) {
            case "productDetail":
                return Theme5ProductDetailActivity.class;
            default:
                throw new IllegalArgumentException("no screen " + screen);
        }
    }

    /** Forgets the stored products, whose prices and texts were in the previous language or currency. */
    public static void refreshState() {
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(ProductModel.class));
    }
}
