/*
 * Parses a JSON array of variant options sent from the web app. The resulting list goes to
 * CustomizeProductDetailActivity.handleOptions along with an OptionsResultCallback for its
 * outcome. Null or empty JSON does nothing.
 */
package com.belrito.base.activity;

import android.text.TextUtils;

import com.belrito.base.model.VariantOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

import app.listener.OptionsResultCallback;

public final class ParseWebAppJsonRunnable implements Runnable {

    public final CustomizeProductDetailActivity.WebAppInterface webAppInterface;
    public final String json;

    public ParseWebAppJsonRunnable(CustomizeProductDetailActivity.WebAppInterface webAppInterface, String json) {
        this.webAppInterface = webAppInterface;
        this.json = json;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(webAppInterface);
        try {
            if (!TextUtils.isEmpty(json)) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // VariantOption objects and not plain maps.
                Type type = new TypeToken<ArrayList<VariantOption>>() { }.getType();
                ArrayList data = (ArrayList) new Gson().fromJson(json, type);
                CustomizeProductDetailActivity.handleOptions(webAppInterface.outer, data, new OptionsResultCallback(webAppInterface, data));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
