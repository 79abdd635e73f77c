package com.belrito.base.model;

import java.io.Serializable;
import java.util.Currency;
import java.util.Locale;

/**
 * A currency that the store shows prices in (its ISO code), and a country that pays in it, which
 * the Storefront is asked in.
 */
public class CurrencyItem implements Serializable {
    public final String code;
    public final String countryCode;

    public CurrencyItem(String code) {
        this.code = code;
        // Most codes start with their country's ("TRY", "USD"); others take the first that pays in them.
        String country = pays(code.substring(0, 2), code) ? code.substring(0, 2) : null;
        // The first matching locale wins, so the order of available locales decides the country.
        for (Locale locale : Locale.getAvailableLocales()) {
            if (country == null && pays(locale.getCountry(), code)) {
                country = locale.getCountry();
            }
        }
        // Null when no available locale pays in this currency.
        this.countryCode = country;
    }

    static boolean pays(String country, String code) {
        try {
            // Locales without a country give "", which is skipped; a country with no currency
            // gives null.
            Currency currency = country.length() == 2 ? Currency.getInstance(new Locale("", country)) : null;
            return currency != null && code.equals(currency.getCurrencyCode());
        } catch (IllegalArgumentException notACountry) {
            return false;
        }
    }
}
