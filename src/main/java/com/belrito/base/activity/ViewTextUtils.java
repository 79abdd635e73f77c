/*
 * Helpers that put an upper-cased string resource on a text view and place a GraphQL field write
 * between two characters.
 */
package com.belrito.base.activity;

import android.content.res.Resources;

import com.belrito.base.view.BelritoTextView;

import graphql.GraphQlBuilder;

public final class ViewTextUtils {

    public static void setUpperCaseText(Resources resources, int resId, BelritoTextView view) {
        // toUpperCase() without arguments uses the default locale.
        view.setText(resources.getString(resId).toUpperCase());
    }

    public static void write(StringBuilder builder, char leftChar,
                                     GraphQlBuilder.FieldSetBuilder writer, String graphName, char rightChar) {
        builder.append(leftChar);
        writer.field(graphName);
        builder.append(rightChar);
    }
}
