// Stand-in for Google's Places SDK (not served): one part of a place's address and its types.
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class AddressComponent {
    public final String name;
    public final String shortName;
    public final List<String> types;

    public AddressComponent(String name, String shortName, List<String> types) {
        this.name = name;
        this.shortName = shortName;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public List<String> getTypes() {
        return types;
    }
}
