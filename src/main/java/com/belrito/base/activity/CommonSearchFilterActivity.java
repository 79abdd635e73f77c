package com.belrito.base.activity;

import android.widget.TextView;

import com.belrito.base.model.ProductLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the search screen: the labels offered as popular searches (sorted), the current
 * search and the "N items" line.
 */
public class CommonSearchFilterActivity extends BelritoBaseActivity {
    /**
     * This field is static, so it is shared by every instance. IntegrationSearchFilterActivity
     * declares its own screenId, which hides this one.
     */
    public static int screenId;
    public final List<ProductLabel> filterLabels = new ArrayList<>();
    public String filterKey;
    public TextView itemCountText;
}
