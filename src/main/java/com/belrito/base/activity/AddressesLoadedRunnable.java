/*
 * Turns a customer query's answer into the address book's list. Each node under the customer's
 * addresses becomes an Address. The list and the default address's id then go to the activity
 * together.
 */
package com.belrito.base.activity;

/**
 * The customer's addresses arrived for the address book.
 */
public final class AddressesLoadedRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;
    public final Object[] results;
    public final int kind;

    public AddressesLoadedRunnable(CommonChooseAdressActivity activity, Object[] results, int kind) {
        this.activity = activity;
        this.results = results;
        this.kind = kind;
    }

    /** The answer's customer: the addresses go into the list, with the default one's id. */
    @Override
    public void run() {
        // The first result must be the query's GraphResponse, and its data must carry a customer.
        graphql.GraphQlBuilder.Response customer = (graphql.GraphQlBuilder.Response) ((graphql.GraphResponse<?>) results[0]).data.get("customer");
        java.util.List<graphql.GraphQlBuilder.Address> addresses = new java.util.ArrayList<>();
        // The nodes keep the order the store sent. An empty nodes list gives an empty list.
        for (Object node : (java.util.List<?>) ((graphql.GraphQlBuilder.Response) customer.get("addresses")).get("nodes")) {
            addresses.add(new graphql.GraphQlBuilder.Address((graphql.GraphQlBuilder.Response) node));
        }
        graphql.GraphQlBuilder.Response defaultAddress = (graphql.GraphQlBuilder.Response) customer.get("defaultAddress");
        // A customer without a default address passes null as the id.
        activity.showAddresses(addresses, defaultAddress == null ? null : (String) defaultAddress.get("id"));
    }
}
