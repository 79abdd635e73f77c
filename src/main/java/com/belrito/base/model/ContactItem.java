package com.belrito.base.model;

/**
 * One row of the shop's contact details: its type (address, social link…), label and value.
 */
public class ContactItem {
    public String type;
    public String label;
    public String value;

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
