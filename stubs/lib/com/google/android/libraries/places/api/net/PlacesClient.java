// Stand-in for Google's Places SDK (not served): answers from the places of stubs/places.json on a worker thread, as
// Google's servers would: a query finds the places whose address has each of its words.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class PlacesClient {
    static final Locale TR = new Locale("tr");
    static final Executor WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "places");
        thread.setDaemon(true);
        return thread;
    });

    /** The places: id, main text, secondary text and address components (name, shortName, types). */
    static List<Map<String, Object>> places() throws Exception {
        return new Gson().fromJson(Files.readString(Paths.get("stubs/places.json")), new TypeToken<List<Map<String, Object>>>() {}.getType());
    }

    /**
     * Reads stubs/places.json again on each call and matches the words locally; Google's SDK sends
     * the query to its servers.
     */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.call(WORKER, () -> {
            List<AutocompletePrediction> found = new ArrayList<>();
            for (Map<String, Object> place : places()) {
                String text = (place.get("primaryText") + " " + place.get("secondaryText")).toLowerCase(TR);
                boolean matches = !request.query.trim().isEmpty();
                for (String word : request.query.toLowerCase(TR).trim().split("\\s+")) {
                    matches &= text.contains(word);
                }
                if (matches) {
                    found.add(new AutocompletePrediction((String) place.get("id"), (String) place.get("primaryText"), (String) place.get("secondaryText")));
                }
            }
            return new FindAutocompletePredictionsResponse(found);
        });
    }

    @SuppressWarnings("unchecked")
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.call(WORKER, () -> {
            for (Map<String, Object> place : places()) {
                if (place.get("id").equals(request.placeId)) {
                    List<AddressComponent> components = new ArrayList<>();
                    for (Map<String, Object> component : (List<Map<String, Object>>) place.get("components")) {
                        components.add(new AddressComponent((String) component.get("name"), (String) component.get("shortName"), (List<String>) component.get("types")));
                    }
                    // Only ADDRESS_COMPONENTS is honoured, and ADDRESS and the other fields come
                    // back unset; Google's SDK fills each field asked for.
                    return new FetchPlaceResponse(new Place(request.placeId, request.fields.contains(Place.Field.ADDRESS_COMPONENTS) ? new AddressComponents(components) : null));
                }
            }
            // The task fails with this IllegalArgumentException; Google's SDK fails it with an
            // ApiException whose status is NOT_FOUND.
            throw new IllegalArgumentException("NOT_FOUND: " + request.placeId);
        });
    }
}
