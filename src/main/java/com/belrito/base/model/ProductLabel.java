package com.belrito.base.model;

/**
 * A product label (collection) of the shop.
 */
public class ProductLabel implements NamedModel {
    private String name;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
