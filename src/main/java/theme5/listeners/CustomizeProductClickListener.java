/*
 * Handles the customize button on the product detail screen: with a product id and a chosen
 * variant it opens the customization screen, otherwise it scrolls back to the variant picker and
 * highlights it.
 */
package theme5.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import graphql.GraphQlId;

public class CustomizeProductClickListener implements View.OnClickListener {
    private final Theme5ProductDetailActivity activity;
    private final String productId;

    public CustomizeProductClickListener(Theme5ProductDetailActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onClick(View v) {
        // Both a non-empty product id and a selected variant are needed; TextUtils.isEmpty treats
        // null as empty too.
        if (!TextUtils.isEmpty(productId)
                && activity.theme5VariantSelected != null) {
            Intent intent = new Intent(activity, CustomizeProductDetailActivity.class);
            intent.putExtra("productId", productId);
            // The variant's GraphQL id is converted to its legacy id and sent as a string.
            intent.putExtra("chooseVariant",
                    String.valueOf(CommonFunctions.getLegacyId(new
                            GraphQlId(activity.theme5VariantSelected.getId()))));
            activity.startActivity(intent);
        } else {
            // Scrolls so the top of the variant area sits 100 dp below the top of the visible
            // scroll area.
            activity.nestedScrollView.smoothScrollTo(0,
                    activity.variantBackground.getTop() - CommonFunctions.dpToPx(activity.getContext(),
                            100));
            CommonFunctions.highlightView(activity.variantBackground);
        }
    }
}
