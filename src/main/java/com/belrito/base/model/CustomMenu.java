package com.belrito.base.model;

/**
 * A menu row that the app adds itself, such as the guest's login row; {@link #action} says what
 * opening it does ("login", "signup").
 */
public class CustomMenu extends MenuModel {
    public String action;

    /**
     * Only id and type are set here; the caller fills action, title and the rest.
     */
    public CustomMenu(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
