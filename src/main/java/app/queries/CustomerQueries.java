package app.queries;

import graphql.GraphQlBuilder;

/**
 * The customer's fields that the address book reads: who they are, the default address and the
 * addresses.
 */
public final class CustomerQueries {
    /**
     * Only the first 250 addresses are fetched, and the default address returns only its id.
     */
    public static final GraphQlBuilder.QueryAppender CUSTOMER_FIELDS = customer -> customer.buffer.append(
            "id,email,firstName,lastName,phone,defaultAddress{id},addresses(first:250){nodes{id,firstName,lastName,address1,city,province,zip,country}}");
}
