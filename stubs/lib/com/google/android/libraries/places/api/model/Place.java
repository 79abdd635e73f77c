// Stand-in for Google's Places SDK (not served): a place with the fields that were asked for.
package com.google.android.libraries.places.api.model;

public final class Place {
    /** The fields a place request can ask for. */
    public enum Field { ID, ADDRESS, ADDRESS_COMPONENTS }

    public final String id;
    public final AddressComponents addressComponents;

    public Place(String id, AddressComponents addressComponents) {
        this.id = id;
        this.addressComponents = addressComponents;
    }

    public String getId() {
        return id;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }
}
