// Stand-in for Google's Places SDK (not served): a place's address parts.
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class AddressComponents {
    public final List<AddressComponent> components;

    public AddressComponents(List<AddressComponent> components) {
        this.components = components;
    }

    public List<AddressComponent> asList() {
        return components;
    }
}
