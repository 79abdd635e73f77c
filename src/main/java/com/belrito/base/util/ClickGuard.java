package com.belrito.base.util;

/**
 * Keeps a second tap out while the first one's work runs.
 */
public final class ClickGuard {
    /**
     * Callers set it before the work starts and clear it afterwards; nothing here does that.
     */
    public boolean locked;
}
