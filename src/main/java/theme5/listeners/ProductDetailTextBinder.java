package theme5.listeners;

import com.belrito.base.model.TextFontWeight;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public final class ProductDetailTextBinder {

    /**
     * Loads the typeface named by the weight through the first context and applies it to the view
     * with the second context.
     */
    public static void bindText(
            TextFontWeight weight,
            android.content.Context typefaceContext,
            BelritoTextView textView,
            android.content.Context context
    ) {
        textView.setFont(context, CommonFunctions.getTypeface(typefaceContext, weight.toString()));
    }
}
