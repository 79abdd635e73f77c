package com.belrito.base.model;

/**
 * A title row of the side menu.
 */
public class MenuSectionHeader {
    public final String title;

    public MenuSectionHeader(String title) {
        this.title = title;
    }
}
