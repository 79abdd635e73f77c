package com.belrito;

import android.app.Application;

import graphql.GraphClient;

/**
 * The application; {@link #instance} is the running one.
 */
public class BelritoApplication extends Application {
    public static BelritoApplication instance;
    private GraphClient graphClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** The client of the store's Storefront API, at the address and with the token of the settings. */
    public GraphClient getGraphClient() {
        if (graphClient == null) {
            graphClient = new GraphClient(getString(R.string.storefront_url), getString(R.string.storefront_access_token));
        }
        return graphClient;
    }
}
