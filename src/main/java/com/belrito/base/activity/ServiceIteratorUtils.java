/*
 * Appends the store settings' display value, read from the default Realm, to a builder and returns
 * the builder's whole text.
 */
package com.belrito.base.activity;

import com.belrito.base.util.AccountUtils;

public final class ServiceIteratorUtils {

    public static String appendSetting(StringBuilder sb) {
        // The returned string includes anything already in sb before this call.
        sb.append(AccountUtils.getStoreSettings(io.realm.Realm.getDefaultInstance()).getDisplayValue());
        return sb.toString();
    }
}
