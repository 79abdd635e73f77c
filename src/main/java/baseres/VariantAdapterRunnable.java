/*
 * Runnable that gives one option's chip list an item adapter, built from the selector's variant
 * adapter, its context and this option, and then appends that row to the column of rows.
 * CommonVariant.buildVariantLayout builds it and runs it at once for each option, in option order.
 */
package baseres;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.CommonVariant;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.model.VariantType;

/**
 * Gives one option's row its value chips and adds the row to the selector.
 */
public final class VariantAdapterRunnable implements Runnable {
    public final RecyclerView variantInfoRv;
    public final CommonVariant variant;
    public final VariantType variantType;
    public final LinearLayout variantsLayout;
    public final LinearLayout itemLayout;

    public VariantAdapterRunnable(RecyclerView variantInfoRv, CommonVariant variant, VariantType variantType, LinearLayout variantsLayout, LinearLayout itemLayout) {
        this.variantInfoRv = variantInfoRv;
        this.variant = variant;
        this.variantType = variantType;
        this.variantsLayout = variantsLayout;
        this.itemLayout = itemLayout;
    }

    @Override
    public void run() {
        // Every row's item adapter gets the same variant.variantAdapter instance, the one whose
        // selection refreshSelection reads.
        variantInfoRv.setAdapter(new VariantAdapter.VariantItemAdapter(variant.variantAdapter, variant.context, variantType));
        // Rows are added after the divider, so their order on screen follows the order in which
        // the runnables run.
        variantsLayout.addView(itemLayout);
    }
}
