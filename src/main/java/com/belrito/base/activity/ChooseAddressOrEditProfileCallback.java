/*
 * Handles two data results by kind. Kind 0 receives the customer for a CommonChooseAdressActivity
 * and stores it on the activity and the application. It then builds and enqueues a GraphQL
 * customer query whose answer goes to an AddressMutationHandler. Other kinds finish a profile save
 * for a CommonEditProfileFragment by posting either a saved runnable or an error runnable to its
 * activity.
 */
package com.belrito.base.activity;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.ProfileSavedRunnable;
import com.belrito.base.service.DataCallback;
import com.belrito.base.service.GraphQueryCallback;
import com.belrito.base.util.CommonFunctions;

import java.util.Iterator;
import java.util.List;

import app.feedback.ErrorMessageRunnable;
import app.queries.CustomerQueries;
import graphql.GraphQlBuilder;
import queries.QueryCall;
import querycalls.RealQueryCall;

public final class ChooseAddressOrEditProfileCallback implements DataCallback {

    public final int kind;
    public final Object target;

    public ChooseAddressOrEditProfileCallback(Object o, int i) {
        this.kind = i;
        this.target = o;
    }

    @Override
    public void onResult(boolean bl, Object[] objectArray) {
        switch (this.kind) {
            case 0:
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) this.target;
                if (bl && objectArray != null) {
                    // objectArray[0] must be a Customer; an empty array fails here.
                    GraphQlBuilder.Customer customer = (GraphQlBuilder.Customer) objectArray[0];
                    activity.customer = customer;
                    BelritoApplication.instance.customer = customer;
                    activity.customerId = customer.getId();
                    // The follow-up query uses the access token the activity already holds, not a
                    // value from this result.
                    String accessToken = activity.accessToken;
                    AddressMutationHandler addressHandler = new AddressMutationHandler(activity);
                    List<GraphQlBuilder.Directive> directives = CommonFunctions.getQueryContext();
                    // Builds "query", then each context directive preceded by a space, then " {".
                    // With directives D1 and D2 the text starts "query D1 D2 {". The builder
                    // appends the customer selection into the same StringBuilder before the
                    // closing brace.
                    StringBuilder requestBuilder = new StringBuilder("query");
                    Iterator iterator = directives.iterator();
                    while (iterator.hasNext()) {
                        requestBuilder.append(" " + ((GraphQlBuilder.Directive) iterator.next()).toString());
                    }
                    requestBuilder.append(" {");
                    GraphQlBuilder.CartBuilder queryBuilder = new GraphQlBuilder.CartBuilder(requestBuilder);
                    queryBuilder.customer(accessToken, CustomerQueries.CUSTOMER_FIELDS);
                    requestBuilder.append('}');
                    // The client gets the query builder itself, and GraphQueryCallback pairs that
                    // builder with the handler that receives the parsed result.
                    QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(queryBuilder);
                    GraphQueryCallback queryCallback = new GraphQueryCallback(queryBuilder, addressHandler);
                    ((RealQueryCall) call).enqueue(queryCallback);
                } else {
                    // Coming from the account screen, a failure shows the no-address state; from
                    // anywhere else it counts as a load failure.
                    if (activity.from != null && activity.from.equals("MY_ACCOUNT")) {
                        activity.runOnUiThread(new CommonChooseAdressActivity.NoAddressRunnable(activity));
                    } else {
                        activity.onLoadFailed();
                    }
                }
                break;
            default:
                CommonEditProfileFragment editProfileFragment = (CommonEditProfileFragment) this.target;
                if (bl) {
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached when the result arrives.
                    editProfileFragment.requireActivity().runOnUiThread(new ProfileSavedRunnable(editProfileFragment));
                } else {
                    editProfileFragment.requireActivity().runOnUiThread(new ErrorMessageRunnable(editProfileFragment, objectArray, 2));
                }
                break;
        }
    }
}
