package com.belrito.base.activity;

import com.belrito.base.util.AccountUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ServiceIteratorUtils {

    public static String appendSetting(StringBuilder sb) {
        sb.append(AccountUtils.getStoreSettings(io.realm.Realm.getDefaultInstance()).getDisplayValue());
        return sb.toString();
    }

    public static Iterator loadServices() {
        try {
            return Arrays.asList(new xe.n_2[]{new ue.a_2()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
