/*
 * Serves three unrelated roles through one Object target, which each interface method casts to the
 * type it needs. As a data callback it takes an address-load result for a
 * CommonChooseAdressActivity. As a mutation builder it writes a customer-access-token mutation
 * from a CustomerAccessTokenCreateInput. As a country listener it updates a
 * CommonEditProfileFragment. Each instance must get the target that matches the method that will
 * be called, or that method's cast fails with a ClassCastException.
 */
package com.belrito.base.activity;

import com.hbb20.CountryCodePicker;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.service.DataCallback;

import java.util.Objects;

import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;

public final class AddressMutationHandler implements DataCallback, CountryCodePicker.OnCountryChangeListener, GraphQlBuilder.MutationBuilder {

    /**
     * Each callback method casts this to its own expected type, so only the cast in the method
     * actually invoked needs to succeed.
     */
    public final Object target;

    public AddressMutationHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        CommonChooseAdressActivity activity = (CommonChooseAdressActivity) this.target;
        Objects.requireNonNull(activity);

        if (success && results != null) {
            // The results go to AddressesLoadedRunnable with kind 0, which runs them on the UI
            // thread.
            activity.runOnUiThread(new AddressesLoadedRunnable(activity, results, 0));
        } else {
            // Null results on success are handled as a failure.
            activity.onLoadFailed();
        }
    }

    // writes the customerAccessTokenCreate mutation with its input and selected fields
    @Override
    public void define(GraphQlBuilder.GraphQlWriter writer) {
        GraphQlBuilder.CustomerAccessTokenCreateInput createRequest = (GraphQlBuilder.CustomerAccessTokenCreateInput) this.target;
        writer.field("customerAccessTokenCreate");
        writer.buffer.append("(input:");

        // Writes the input object inline as (input:{email:"…",password:"…"}), with both values
        // quoted through GraphQlUtil.
        Objects.requireNonNull(createRequest);
        writer.buffer.append('{');
        writer.buffer.append("");
        writer.buffer.append("email:");
        GraphQlUtil.appendQuotedString(writer.buffer, createRequest.email);
        writer.buffer.append(",").append("password:");
        GraphQlUtil.appendQuotedString(writer.buffer, createRequest.password.toString());
        writer.buffer.append('}');

        // Closes the argument list, then selects customerAccessToken{accessToken,expiresAt} and
        // customerUserErrors{field,message} in one braced selection set.
        writer.buffer.append(')');
        writer.buffer.append('{');
        writer.buffer.append("customerAccessToken").append('{').append("accessToken").append(',');
        writer.buffer.append("expiresAt").append('}').append(',').append("customerUserErrors");
        writer.buffer.append('{').append("field").append(',').append("message");
        writer.buffer.append('}');
        writer.buffer.append('}');
    }

    @Override
    public void onCountrySelected() {
        CommonEditProfileFragment fragment = (CommonEditProfileFragment) this.target;
        // The plus-prefixed code is stored before updatePhoneMask, so the mask and the code label
        // both use the newly picked country.
        fragment.phoneCode = fragment.countryCodePicker.getSelectedCountryCodeWithPlus();
        fragment.updatePhoneMask();
        fragment.phoneEditText.setHint(fragment.getPhoneHint(fragment.countryCodePicker.getSelectedCountryNameCode()));
        fragment.phoneCodeText.setText(fragment.phoneCode);
        ((BelritoBaseActivity) fragment.getActivity()).getHandler().postDelayed(() -> {
            fragment.phoneEditText.requestFocus();
            fragment.phoneEditText.setSelection(fragment.phoneEditText.length());
        }, 100L);
    }
}
