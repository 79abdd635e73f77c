package com.belrito.base.model;

/**
 * A model that lists show and sort by its name.
 */
public interface NamedModel {
    /**
     * ProductLabel returns its name here, not its title.
     */
    String getName();
}
