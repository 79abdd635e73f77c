package com.belrito.base.util;

import com.google.gson.Gson;

/**
 * Turns a model of the app's REST API into the text that a stored model keeps.
 */
public final class ModelConverter {
    public static String serialize(Object model) {
        // A fresh Gson with default settings on each call; null fields are left out of the text.
        return new Gson().toJson(model);
    }
}
