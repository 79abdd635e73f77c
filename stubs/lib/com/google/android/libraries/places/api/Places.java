// Stand-in for Google's Places SDK (not served): the client searches the places of stubs/places.json instead of Google.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    /**
     * Works without Places.initialize; the SDK throws IllegalStateException without it.
     */
    public static PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}
