package com.belrito.base.model;

/**
 * Which Rebuy list recommends products: similar, topseller, trending, custom (with its id) or the
 * default one, and how many.
 */
public class RebuyConfig {
    public String type;
    /**
     * Only a custom list type uses this id.
     */
    public String customId;
    /**
     * Integration.getRebuyConfig sets it, and it falls back to 10.
     */
    public int limit;

    public String getType() {
        return type;
    }

    public String getCustomId() {
        return customId;
    }

    public int getLimit() {
        return limit;
    }
}
