/*
 * Routes a data result by kind. Kind 0 reports failed address actions on a
 * CommonChooseAdressActivity. Any other kind loads the shop's ship-to countries for a
 * CommonShippingFragment. That path posts an action runnable first. On success it joins the
 * country codes into a comma-separated string, stores it on the application and passes it to the
 * fragment on the UI thread. On failure it hands the results to an error runnable.
 */
package com.belrito.base.activity;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.service.DataCallback;

import java.util.List;
import java.util.Objects;

import graphql.GraphQlBuilder;
import app.tasks.ShowErrorRunnable;
import app.ui.CountriesLoadedRunnable;
import app.tasks.MultiTaskRunnable;

public final class AddressOrShippingCallback implements DataCallback {

    public final Object target;
    public final int kind;

    public AddressOrShippingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        switch (kind) {
            case 0: {
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
                Objects.requireNonNull(activity);
                // A success needs no action here; only a failure is shown, through
                // ShowErrorRunnable kind 1.
                if (!success) {
                    activity.runOnUiThread(new ShowErrorRunnable(activity, results, 1));
                }
                break;
            }
            default: {
                CommonShippingFragment shippingFragment = (CommonShippingFragment) target;

                // A fragment with no activity has nowhere to post to, so the whole result is
                // dropped.
                if (shippingFragment.getActivity() == null) return;

                // ActionRunnable kind 2 is posted before the result is read, whatever the outcome.
                shippingFragment.getActivity().runOnUiThread(new ActionRunnable(shippingFragment, 2));

                if (success) {
                    // Assumes results[0] is a Shop on success; an empty or differently typed array
                    // throws.
                    List shipsToCountries = (List) ((GraphQlBuilder.Shop) results[0]).get("shipsToCountries");
                    if (shipsToCountries != null && shipsToCountries.size() > 0) {
                        StringBuilder countries = new StringBuilder();
                        for (Object country : shipsToCountries) {
                            GraphQlBuilder.CountryCode countryCode = (GraphQlBuilder.CountryCode) country;
                            countries.append(countryCode.toString()).append(",");
                        }
                        // Drops the trailing comma: codes DE and FR build "DE,FR," and become
                        // "DE,FR". The size check above guarantees there is at least one comma to
                        // remove.
                        countries = new StringBuilder(countries.substring(0, countries.length() - 1));
                        // Stored app-wide; an empty or missing list leaves any earlier value in
                        // place.
                        BelritoApplication.instance.shipsToCountries = countries.toString();

                        // The activity is checked again before posting the loaded countries.
                        if (shippingFragment.getActivity() != null) {
                            shippingFragment.getActivity().runOnUiThread(new CountriesLoadedRunnable(shippingFragment, countries.toString(), 0));
                        }
                    }
                } else if (shippingFragment.getActivity() != null) {
                    shippingFragment.getActivity().runOnUiThread(new MultiTaskRunnable(shippingFragment, results, 1));
                }
                break;
            }
        }
    }
}
