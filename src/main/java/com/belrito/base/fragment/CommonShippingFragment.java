package com.belrito.base.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.base.model.Country;

/**
 * The shipping address form (C13 writes it): the address field with its suggestions, city, zip
 * code, province and country.
 */
public class CommonShippingFragment extends BaseFragment {
    public View nextButton;
    public com.belrito.base.activity.CommonCheckoutActivity checkoutActivity;
    public AutoCompleteTextView addressInput;
    public EditText cityText;
    public EditText zipCodeText;
    public EditText provinceText;
    public TextView countryText;
    /** The chosen country. */
    public Country country;

    /** A country was chosen: the form asks for a province only where the country has them. */
    public void setCountry(Country country) {
        this.country = country;
        provinceText.setVisibility(country.requiresProvince ? View.VISIBLE : View.GONE);
    }
}
