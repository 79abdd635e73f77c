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
    @JvmField val owner: PlaceArrayAdapter,
    @JvmField val places: ArrayList<PlaceSuggestion>,
    @JvmField val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val item = owner.placeItemClickListener
        val placeSuggesstion = places[position]
        // The adapter's listener carries the shipping fragment and the Places client in generic
        // fields; the casts fail if it was set up otherwise.
        val observer = item.nodeId as CommonShippingFragment
        val mVrface = item.blogKey as PlacesClient

        CommonFunctions.hideKeyboard(observer.activity)

        val complete_address = placeSuggesstion.description

        observer.addressInput.setText(complete_address)
        observer.addressInput.dismissDropDown()

        // City and postal code are cleared first so stale values do not remain if the fetch fails
        // or returns no matching components.
        observer.cityText.setText("")
        observer.zipCodeText.setText("")

        // Only address components are requested, which the success handler uses to fill city and
        // postal code.
        val clearInstantMethodArray = Collections.singletonList(Place.Field.ADDRESS_COMPONENTS)
        // The app-wide session token groups this fetch with the preceding autocomplete queries; a
        // suggestion without a place id throws here.
        val request = FetchPlaceRequest.builder(placeSuggesstion.placeId!!, clearInstantMethodArray)
            .setSessionToken(BelritoApplication.instance.sessionToken)
            .build()

        mVrface.fetchPlace(request).addOnSuccessListener(
            PlaceSelectHandler(observer)
        ).addOnFailureListener(PlaceFailureListener.INSTANCE)
    }
}
