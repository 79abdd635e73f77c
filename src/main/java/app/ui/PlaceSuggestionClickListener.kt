/*
 * Handles a tap on an address suggestion: it hides the keyboard, writes the suggestion text into
 * the shipping fragment's address field, clears city and zip so old values do not linger, then
 * asks the Places client for only the address components of the chosen place. The fetch is
 * asynchronous; success goes to PlaceSelectHandler with the fragment and failure to
 * PlaceFailureListener.
 */
package app.ui

import android.view.View
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.belrito.BelritoApplication
import com.belrito.base.activity.PlaceSelectHandler
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.model.PlaceSuggestion
import com.belrito.base.util.CommonFunctions
import listeners.PlaceFailureListener
import java.util.Collections

// Fills the address field with the chosen suggestion and fetches its address components
class PlaceSuggestionClickListener(
    @JvmField val adapter: PlaceArrayAdapter,
    @JvmField val places: ArrayList<PlaceSuggestion>,
    @JvmField val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val listener = adapter.placeItemClickListener
        val suggestion = places[position]
        val fragment = listener.nodeId as CommonShippingFragment
        val placesClient = listener.blogKey as PlacesClient

        CommonFunctions.hideKeyboard(fragment.activity)

        fragment.addressInput.setText(suggestion.description)
        fragment.addressInput.dismissDropDown()

        fragment.cityText.setText("")
        fragment.zipCodeText.setText("")

        val placeFields = Collections.singletonList(Place.Field.ADDRESS_COMPONENTS)
        // placeId!! throws if the suggestion has no place id; the shared session token groups this
        // fetch with the autocomplete queries.
        val request = FetchPlaceRequest.builder(suggestion.placeId!!, placeFields)
            .setSessionToken(BelritoApplication.instance.sessionToken)
            .build()

        placesClient.fetchPlace(request).addOnSuccessListener(
            PlaceSelectHandler(fragment)
        ).addOnFailureListener(PlaceFailureListener.INSTANCE)
    }
}
