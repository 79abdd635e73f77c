package com.belrito.base.activity;

import com.belrito.base.model.VariantOption;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The type of the options that the customiser page sends: a list of option names and values.
 */
public final class CustomizeProductDetailActivity$WebAppInterface$2 extends TypeToken<ArrayList<VariantOption>> {
    public final CustomizeProductDetailActivity.WebAppInterface webAppInterface;
    public final Type b = getType();

    public CustomizeProductDetailActivity$WebAppInterface$2(CustomizeProductDetailActivity.WebAppInterface webAppInterface) {
        this.webAppInterface = webAppInterface;
    }
}
