package klaviyo;

import com.belrito.base.model.ProductModel;

/**
 * A product was viewed, for Klaviyo.
 */
public class ProductViewedEvent {
    public final ProductModel product;

    public ProductViewedEvent(ProductModel product) {
        // Holds the product itself, not a copy, so its values are read when the event is
        // formatted.
        this.product = product;
    }
}
