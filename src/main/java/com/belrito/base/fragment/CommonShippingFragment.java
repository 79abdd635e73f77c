package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.base.activity.AddressOrShippingCallback;
import com.belrito.base.activity.DeferredUiUpdateRunnable;
import com.belrito.base.model.Country;
import com.belrito.base.model.ShippingRate;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AccountUtils;

import app.listener.MultiCallback;
import app.ui.AddressSaveRunnable;
import io.realm.Realm;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;

import app.ui.PlaceArrayAdapter;
import app.ui.BlogNodeWriter;
import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R;

/**
 * The shipping address form of the checkout: the country picker offers the countries that the
 * store ships to; the address field suggests addresses (Places) and a picked one fills the city,
 * zip code, province and, when the store ships there, the country; the next button asks for the
 * fields that are still empty, by name when only the last name is.
 */
public class CommonShippingFragment extends BaseFragment {
    public View nextButton;
    public com.belrito.base.activity.CommonCheckoutActivity checkoutActivity;
    public EditText firstNameText;
    public EditText lastNameText;
    public AutoCompleteTextView addressInput;
    public EditText cityText;
    public EditText zipCodeText;
    public EditText provinceText;
    public TextView countryText;
    /** The cart's chosen delivery option. */
    public TextView selectionText;
    /** The chosen country, and its code and name as the picker gives them. */
    public Country country;
    public String countryCode;
    public String countryName;
    public PlaceArrayAdapter placeAdapter;
    /** The address being changed (the selected one), or null for a new one. */
    public graphql.GraphQlBuilder.Address currentAddress;
    public com.hbb20.CountryCodePicker countryCodePicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_shipping, container, false);
        checkoutActivity = (com.belrito.base.activity.CommonCheckoutActivity) requireActivity();
        firstNameText = view.findViewById(id.firstNameText);
        lastNameText = view.findViewById(id.lastNameText);
        addressInput = view.findViewById(id.addressInput);
        cityText = view.findViewById(id.cityText);
        zipCodeText = view.findViewById(id.zipCodeText);
        provinceText = view.findViewById(id.provinceText);
        countryText = view.findViewById(id.countryText);
        nextButton = view.findViewById(id.nextButton);
        countryCodePicker = view.findViewById(id.countryCodePicker);
        selectionText = view.findViewById(id.selectionText);
        countryCodePicker.setOnCountryChangeListener(new com.belrito.base.activity.CommonChooseAddressCallback(this));
        selectionText.setOnClickListener(v -> chooseDeliveryOption());
        // The countries that the store ships to: the picker offers them and a suggestion's country must be one.
        checkoutActivity.loadingView.setVisibility(View.VISIBLE);
        ServiceCalls.loadShipsToCountries(new AddressOrShippingCallback(this, 1));
        // The suggestion rows reach the form and the Places client through the adapter's listener.
        PlacesClient placesClient = Places.createClient(requireContext());
        placeAdapter = new PlaceArrayAdapter(requireActivity(), requireContext(), layout.item_place, placesClient, new BlogNodeWriter(this, placesClient));
        addressInput.setAdapter(placeAdapter);
        // The selected address is shown to be changed, or the one to edit, unless a new one is added.
        String from = requireActivity().getIntent().getStringExtra("from");
        // "addressCreate" means a new address (null). "addressEdit" means the address in the
        // intent. Anything else, a missing extra included, means the app's selected address, which
        // may be null too.
        currentAddress = "addressCreate".equals(from) ? null : "addressEdit".equals(from)
                ? (graphql.GraphQlBuilder.Address) requireActivity().getIntent().getSerializableExtra("address") : com.belrito.BelritoApplication.instance.selectedAddress;
        if (currentAddress != null) {
            firstNameText.setText((String) currentAddress.get("firstName"));
            lastNameText.setText((String) currentAddress.get("lastName"));
            // Passing false sets the text without filtering, so no suggestions open for the
            // prefilled address.
            addressInput.setText((String) currentAddress.get("address1"), false);
            cityText.setText((String) currentAddress.get("city"));
            zipCodeText.setText((String) currentAddress.get("zip"));
            countryText.setText((String) currentAddress.get("country"));
        }
        nextButton.setOnClickListener(v -> {
            boolean missing = false;
            // The last name is not in this list: a missing last name gets its own message below.
            for (TextView field : new TextView[]{firstNameText, addressInput, cityText, zipCodeText, countryText}) {
                missing |= TextUtils.isEmpty(field.getText());
            }
            // The button is disabled before branching, so every path here leaves it disabled. In
            // this class only the guest path in saveAddress enables it again.
            nextButton.setEnabled(false);
            // && binds before ||: the province counts only while its field is visible.
            if (missing || provinceText.getVisibility() == View.VISIBLE && TextUtils.isEmpty(provinceText.getText())) {
                requireActivity().runOnUiThread(new DeferredUiUpdateRunnable(this, 2));
                return;
            }
            if (TextUtils.isEmpty(lastNameText.getText())) {
                // Only the last name is missing: it is asked for by name.
                requireActivity().runOnUiThread(new com.belrito.base.activity.DelayedActionRunnable(this, 2));
                return;
            }
            saveAddress();
        });
        return view;
    }

    /** The signed-in customer gets the address as a new address of theirs, or the selected one changed; a guest signs in first. */
    void saveAddress() {
        java.util.Map<String, String> address = new java.util.LinkedHashMap<>();
        address.put("firstName", firstNameText.getText().toString());
        address.put("lastName", lastNameText.getText().toString());
        address.put("address1", addressInput.getText().toString());
        address.put("city", cityText.getText().toString());
        address.put("province", provinceText.getText().toString());
        address.put("zip", zipCodeText.getText().toString());
        // A country chosen in the picker sends its code. Otherwise the shown text goes as it is,
        // such as the name from a prefilled address.
        address.put("country", country == null ? countryText.getText().toString() : country.code);
        com.belrito.base.model.Customer customer = AccountUtils.getCustomer(Realm.getDefaultInstance());
        if (customer == null) {
            // Addresses belong to a customer: a guest signs in first.
            nextButton.setEnabled(true);
            startActivity(new android.content.Intent(requireContext(), com.belrito.base.activity.CommonLoginActivity.class).putExtra("type", "checkout"));
            return;
        }
        checkoutActivity.loadingView.setVisibility(View.VISIBLE);
        // The same ShippingRate goes to the request and to its callback.
        ShippingRate rate = new ShippingRate();
        String token = customer.getAuthToken();
        if (currentAddress == null) {
            ServiceCalls.createAddress(token, address, rate, new MultiCallback(this, rate));
        } else {
            ServiceCalls.updateAddress(token, currentAddress.getId(), address, rate,
                    (saved, results) -> requireActivity().runOnUiThread(new AddressSaveRunnable(this, saved, rate, results)));
        }
    }

    /** The cart's delivery options in a list: the picked one becomes the cart's, its code shows and the list closes. */
    void chooseDeliveryOption() {
        graphql.GraphQlBuilder.Response cart = com.belrito.BelritoApplication.instance.cart;
        // Without a cart there are no groups, and the method returns without a dialog.
        java.util.List<?> groups = cart == null ? java.util.List.of() : (java.util.List<?>) ((graphql.GraphQlBuilder.Response) cart.get("deliveryGroups")).get("edges");
        if (groups.isEmpty()) {
            return;
        }
        // Only the first delivery group's options are offered.
        graphql.GraphQlBuilder.Response group = (graphql.GraphQlBuilder.Response) ((graphql.GraphQlBuilder.Response) groups.get(0)).get("node");
        java.util.List<String> codes = new java.util.ArrayList<>();
        for (Object option : (java.util.List<?>) group.get("deliveryOptions")) {
            codes.add((String) ((graphql.GraphQlBuilder.Response) option).get("code"));
        }
        new androidx.appcompat.app.AlertDialog.Builder(requireContext()).setTitle(R.string.shipping_method)
                .setSingleChoiceItems(codes.toArray(new String[0]), -1, (dialog, which) -> ServiceCalls.selectDeliveryOption((String) group.get("id"), codes.get(which),
                        new app.ui.DialogResultCallback(this, (androidx.appcompat.app.AlertDialog) dialog))).show();
    }

    /** A country was chosen: the form asks for a province only where the country has them. */
    public void setCountry(Country country) {
        this.country = country;
        // The country must not be null: its flag is read here.
        provinceText.setVisibility(country.requiresProvince ? View.VISIBLE : View.GONE);
    }
}
