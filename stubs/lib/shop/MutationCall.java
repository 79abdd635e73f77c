// Stand-in for MutationGraphCall of Shopify's buy3 Storefront SDK (not served).
package shop;

/** A prepared Storefront mutation. */
public interface MutationCall {
}
