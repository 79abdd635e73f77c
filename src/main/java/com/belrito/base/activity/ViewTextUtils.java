package com.belrito.base.activity;

import android.content.res.Resources;

import com.belrito.base.view.BelritoTextView;

public final class ViewTextUtils {

    public static void setUpperCaseText(Resources resources, int resId, BelritoTextView view) {
        view.setText(resources.getString(resId).toUpperCase());
    }

    public static void appendWrapped(StringBuilder builder, char leftChar,
                                     v9.o_2.h8_2 writer, String graphName, char rightChar) {
        builder.append(leftChar);
        writer.b(graphName);
        builder.append(rightChar);
    }
}
