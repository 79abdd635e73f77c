package events;

import com.belrito.base.model.ProductVariant;

/**
 * The options chosen so far name one variant.
 */
public class VariantSelectEvent {
    /**
     * The one variant that the options chosen so far name.
     */
    public final ProductVariant variant;

    public VariantSelectEvent(ProductVariant variant) {
        this.variant = variant;
    }
}
