/*
 * Serves as two callbacks, and each one casts the same target differently. As a Places fetch
 * listener, the target is a shipping form: it sets the country when the place's country code is
 * among the shop's shipping countries, fills city, province and postal code from the address
 * components, and starts a new autocomplete session token. As a service result callback, the
 * target is an address adapter, and the result goes to BasketOrAddressUpdateRunnable in mode 1 on
 * the UI thread.
 */
package com.belrito.base.activity;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.Country;
import com.belrito.base.service.DataCallback;

import java.util.Objects;

public final class PlaceSelectHandler implements DataCallback, OnSuccessListener {
    public PlaceSelectHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onSuccess(Object response) {
        CommonShippingFragment commonShippingFragment = (CommonShippingFragment)this.target;
        FetchPlaceResponse fetchPlaceResponse = (FetchPlaceResponse)response;
        Objects.requireNonNull(commonShippingFragment);
        AddressComponents addressComponents = fetchPlaceResponse.getPlace().getAddressComponents();
        Country country = null;
        if (addressComponents != null)
            for (AddressComponent addressComponent : fetchPlaceResponse.getPlace().getAddressComponents().asList()) {
                // A country is used only when its short code appears in the shipsToCountries
                // string. contains here is a substring test on that whole string, and if several
                // components match, the last one sets the form.
                if (addressComponent.getTypes().contains("country") && !TextUtils.isEmpty(addressComponent.getShortName()) && !TextUtils.isEmpty(BelritoApplication.instance.shipsToCountries) && BelritoApplication.instance.shipsToCountries.contains(addressComponent.getShortName())) {
                    commonShippingFragment.countryText.setText(addressComponent.getName());
                    country = new Country(commonShippingFragment.getContext(), addressComponent.getShortName());
                    commonShippingFragment.setCountry(country);
                }
            }
        boolean hasLocality = false;
        if (addressComponents != null)
            for (AddressComponent addressComponent : fetchPlaceResponse.getPlace().getAddressComponents().asList()) {
                // For a country that needs a province, the locality fills city and the first-level
                // administrative area fills province. Other countries use the locality for city
                // and fall back to that area only if no locality has been seen yet.
                if (country != null && country.requiresProvince) {
                    if (addressComponent.getTypes().contains("locality"))
                        commonShippingFragment.cityText.setText(addressComponent.getName());
                    if (addressComponent.getTypes().contains("administrative_area_level_1"))
                        commonShippingFragment.provinceText.setText(addressComponent.getName());
                } else if (addressComponent.getTypes().contains("locality")) {
                    commonShippingFragment.cityText.setText(addressComponent.getName());
                    hasLocality = true;
                } else if (addressComponent.getTypes().contains("administrative_area_level_1") && !hasLocality) {
                    // Order matters: an area listed before the locality writes the city first, and
                    // the later locality then overwrites it.
                    commonShippingFragment.cityText.setText(addressComponent.getName());
                }
                // The postal code is filled in for either kind of country.
                if (addressComponent.getTypes().contains("postal_code"))
                    commonShippingFragment.zipCodeText.setText(addressComponent.getName());
            }
        // A new token is created after each fetch, so the next autocomplete search runs in a fresh
        // session.
        BelritoApplication.instance.sessionToken = AutocompleteSessionToken.newInstance();
    }

    @Override
    public void onResult(boolean success, Object[] args) {
        CommonChooseAdressActivity.AddressAdapter addressAdapter = (CommonChooseAdressActivity.AddressAdapter)this.target;
        addressAdapter.activity.runOnUiThread(new BasketOrAddressUpdateRunnable(addressAdapter, success, args, 1));
    }

    public final Object target;
}
