package com.belrito.base.model;

/**
 * A choice of the store picker: which option it sets (its code), its name and the value.
 */
public class StoreOption {
    public String code;
    public String name;
    public String value;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
