package theme5.listeners;

import com.belrito.base.model.TextFontWeight;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public final class ProductDetailTextBinder {

    /**
     * Loads the typeface named by the weight through the first activity and applies it to the view
     * with the second activity.
     */
    public static void bindText(
            TextFontWeight bold,
            android.content.Context activity,
            BelritoTextView textView,
            android.content.Context activity1
    ) {
        textView.setFont(activity1, CommonFunctions.getTypeface(activity, bold.toString()));
    }
}
