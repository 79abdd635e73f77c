/*
 * Loads the signed-in customer's orders with a GraphQL query and shows them through a new
 * OrderShopifyAdapter on each load. reload shows the loader and sends the query. On the main
 * thread it then either offers a retry dialog or builds the Order list from the response edges.
 * onCreateView calls it once.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.ActionRunnable;
import com.belrito.base.activity.DelayedActionRunnable;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.service.ServiceCalls;

import java.util.List;

import app.shop.support.OrderQueryHelper;
import graphql.GraphQlBuilder;
import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * The signed-in customer's orders, newest first; a failed load can be tried again.
 */
public class CommonOrderFragment extends BaseFragment {
    /**
     * The RecyclerView, held as a plain View and cast where it is used.
     */
    public View contentView;
    public View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_order, container, false);
        contentView = view.findViewById(id.orderRecycler);
        loadingView = view.findViewById(id.loadingView);
        ((RecyclerView) contentView).setLayoutManager(new LinearLayoutManager(getContext()));
        reload();
        return view;
    }

    /** Loads the orders; they show when they came, and a failure offers to try again. */
    public void reload() {
        loadingView.setVisibility(View.VISIBLE);
        // getCustomer() must return a customer here; its auth token is passed to the customer
        // query.
        String accessToken = AccountUtils.getCustomer().getAuthToken();
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> root.customer(accessToken, OrderQueryHelper.KIND_ONE));
        ServiceCalls.query(query, (success, results) -> {
            // Null both when the request failed and when the data has no customer, so either case
            // reaches the retry dialog below.
            GraphQlBuilder.Response customer = success ? (GraphQlBuilder.Response) ((graphql.GraphResponse<?>) results[0]).data.get("customer") : null;
            // The dialog and adapter work is posted to the UI thread, since the service callback
            // is not assumed to run there.
            getHostActivity().runOnUiThread(() -> {
                if (customer == null) {
                    new AlertDialogHelper(getHostActivity()).showMessage(getString(string.ann_error_has_occured),
                            getString(string.application_alert_button_title_try_again), new DelayedActionRunnable(this, 1), false);
                    return;
                }
                // Every edge's node becomes an Order, kept in response order: three edges give a
                // list of three.
                List<GraphQlBuilder.Order> orders = GraphQlBuilder.views(((GraphQlBuilder.Response) customer.get("orders")).get("edges"),
                        edge -> new GraphQlBuilder.Order((GraphQlBuilder.Response) edge.get("node")));
                ((RecyclerView) contentView).setAdapter(new OrderShopifyAdapter(getHostActivity(), loadingView, orders));
                new ActionRunnable(this, 1).run();
            });
        });
    }
}
