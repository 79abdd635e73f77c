package com.belrito;

import android.app.Application;

/**
 * The application; {@link #instance} is the running one.
 */
public class BelritoApplication extends Application {
    public static BelritoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
