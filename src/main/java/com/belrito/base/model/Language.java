package com.belrito.base.model;

/**
 * A language that the app offers: its code ("tr") and name.
 */
public class Language {
    public String code;
    /**
     * The name the picker shows; the code is what the listener receives.
     */
    public String name;

    public String getCode() {
        return code;
    }
}
