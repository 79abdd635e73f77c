package com.belrito.base.model;

import android.content.Context;

import java.util.Locale;
import java.util.Set;

/**
 * A country of a shipping address: its code, its name in the app's language, and whether its
 * addresses need a province (state).
 */
public class Country {
    /**
     * Only these country codes require a province; every other code doesn't.
     */
    static final Set<String> WITH_PROVINCES = Set.of("AR", "AU", "BR", "CA", "CN", "ES", "IE", "IN", "IT", "JP", "MX", "MY", "NZ", "US");
    public final String code;
    public final String name;
    public final boolean requiresProvince;

    public Country(Context context, String code) {
        this.code = code;
        // Named in the app's first locale, so "DE" shows as "Germany" in English; a code Java
        // doesn't know shows as itself.
        this.name = new Locale("", code).getDisplayCountry(context.getResources().getConfiguration().getLocales().get(0));
        this.requiresProvince = WITH_PROVINCES.contains(code);
    }
}
