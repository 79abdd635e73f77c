/*
 * Builds the properties of a product-viewed event from the product's Shopify id, title, image URL,
 * price, compare-at price and vendor, in the keys Klaviyo reads.
 */
package klaviyo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event's properties as Klaviyo's client events take them.
 */
public final class KlaviyoEventFormatter {

    public static JSONObject format(ProductViewedEvent event) {
        try {
            // A JSONException becomes an unchecked IllegalStateException, so callers handle no
            // checked exception.
            return new JSONObject().put("ProductID", event.product.getShopifyId()).put("ProductName", event.product.getTitle())
                    .put("ImageURL", event.product.getImageUrl()).put("Price", event.product.getPrice())
                    .put("CompareAtPrice", event.product.getCompareAtPrice()).put("Brand", event.product.getVendor());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
