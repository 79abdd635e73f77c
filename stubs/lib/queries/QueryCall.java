// Stand-in for QueryGraphCall of Shopify's buy3 Storefront SDK (not served).
package queries;

/** A prepared Storefront query. */
public interface QueryCall {
}
