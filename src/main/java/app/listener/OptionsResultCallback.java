package app.listener;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.model.ProductVariant;
import com.belrito.base.model.VariantOption;
import com.belrito.base.service.ResultCallback;

import java.util.ArrayList;

/**
 * The variant that the customiser page's options name becomes the screen's variant; options that
 * name none leave the variant as it was.
 */
public final class OptionsResultCallback implements ResultCallback {
    public final CustomizeProductDetailActivity.WebAppInterface webAppInterface;
    public final ArrayList<VariantOption> options;

    public OptionsResultCallback(CustomizeProductDetailActivity.WebAppInterface webAppInterface, ArrayList<VariantOption> options) {
        this.webAppInterface = webAppInterface;
        this.options = options;
    }

    @Override
    public void onResult(boolean found, Object... results) {
        // When no variant matches, found is false and results is not read, so the shown variant
        // stays. When one does, results[0] must be a ProductVariant or the cast throws.
        if (found) {
            webAppInterface.outer.showVariant((ProductVariant) results[0]);
        }
    }
}
