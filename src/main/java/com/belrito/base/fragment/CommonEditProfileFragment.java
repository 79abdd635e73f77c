package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.base.activity.AddressMutationHandler;
import com.belrito.base.activity.ChooseAddressOrEditProfileCallback;
import com.belrito.base.model.Customer;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AccountUtils;
import com.hbb20.CountryCodePicker;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.LinkedHashMap;
import java.util.Map;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The customer's names and phone: the country picker sets the phone's code, its example as the
 * hint and the mask (as many digits as the example has); save sends them to the store.
 */
public class CommonEditProfileFragment extends BaseFragment {
    /**
     * The fields are public and non-final, and the listeners built from this fragment reach them
     * directly.
     */
    public EditText firstNameText;
    public EditText lastNameText;
    public CountryCodePicker countryCodePicker;
    public TextView phoneCodeText;
    public EditText phoneEditText;
    public View saveButton;
    /** The chosen country's calling code, "+90"… */
    public String phoneCode;
    /** The number's form in the chosen country, one # a digit. */
    public String phoneMask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_edit_profile, container, false);
        firstNameText = view.findViewById(id.firstNameText);
        lastNameText = view.findViewById(id.lastNameText);
        countryCodePicker = view.findViewById(id.countryCodePicker);
        phoneCodeText = view.findViewById(id.phoneCodeText);
        phoneEditText = view.findViewById(id.phoneEditText);
        saveButton = view.findViewById(id.saveButton);
        Customer customer = AccountUtils.getCustomer();
        firstNameText.setText(customer.firstName);
        lastNameText.setText(customer.lastName);
        // Only a number in international form is split. The picker takes its country from the full
        // number, and the field gets the rest. For example, "+905321234567" with "+90" leaves
        // "5321234567".
        if (customer.phone != null && customer.phone.startsWith("+")) {
            countryCodePicker.setFullNumber(customer.phone);
            phoneEditText.setText(customer.phone.substring(countryCodePicker.getSelectedCountryCodeWithPlus().length()));
        }
        AddressMutationHandler countryListener = new AddressMutationHandler(this);
        countryCodePicker.setOnCountryChangeListener(countryListener);
        // This runs once for the country shown at start as well as on every later change.
        countryListener.onCountrySelected();
        saveButton.setOnClickListener(v -> {
            // The button is disabled at once, so further taps send nothing until it is enabled
            // again.
            saveButton.setEnabled(false);
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("firstName", firstNameText.getText().toString());
            fields.put("lastName", lastNameText.getText().toString());
            // Only digits of the typed number are kept, behind the calling code. For example,
            // "+90" and "532 123 45 67" give "+905321234567".
            fields.put("phone", phoneCode + phoneEditText.getText().toString().replaceAll("\\D", ""));
            ServiceCalls.saveCustomer(customer.getAuthToken(), fields, new ChooseAddressOrEditProfileCallback(this, 1));
        });
        return view;
    }

    /** The phone field takes as many digits as the chosen country's numbers have. */
    public void updatePhoneMask() {
        // Every digit becomes # and separators stay, so the length counts them too. For example,
        // "532 123 45 67" gives "### ### ## ##", a limit of 13 characters.
        phoneMask = getPhoneHint(countryCodePicker.getSelectedCountryNameCode()).replaceAll("\\d", "#");
        phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phoneMask.length())});
    }

    /** An example mobile number of the country, as its people write it without the calling code. */
    public String getPhoneHint(String nameCode) {
        PhoneNumberUtil util = PhoneNumberUtil.createInstance(requireContext());
        Phonenumber.PhoneNumber example = util.getExampleNumberForType(nameCode, PhoneNumberUtil.PhoneNumberType.MOBILE);
        // The international form starts with the selected country's code, which is cut off: "+90
        // 532 123 45 67" gives "532 123 45 67". With no example the hint is "", so the mask and
        // the length limit are 0.
        return example == null ? "" : util.format(example, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL).substring(countryCodePicker.getSelectedCountryCodeWithPlus().length()).trim();
    }
}
