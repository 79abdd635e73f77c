package com.belrito.base;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.model.ProductModel;
import com.belrito.base.model.ProductVariant;
import com.belrito.base.model.VariantType;
import com.belrito.base.view.BelritoTextView;

import com.belrito.R.layout;
import com.belrito.R.id;
import com.belrito.R.drawable;
import com.belrito.R.string;

/**
 * The variant selector of a product screen: one row of value chips per option, and the price of
 * the chosen variant, or the product's until one is chosen, with its compare-at price struck through;
 * the chosen variant's unit price and stock, and a sold-out one on the add-to-cart button.
 */
public class CommonVariant {
    public final Context context;
    public final ProductModel product;
    public final VariantAdapter variantAdapter;
    public BelritoTextView priceTv;
    public BelritoTextView salePriceTv;
    public BelritoTextView unitPriceTv;
    public BelritoTextView addToCartButton;
    public BelritoTextView variantQuantityTv;
    public BelritoTextView vendorTv;
    public ImageView variantQuantityIv;
    public Drawable addToCartBackground;
    public Drawable notifyMeBackground;
    public Boolean showSku = false;
    /** The stock note under the selector. */
    public View quantityLayout;
    public String selectorLayoutType;
    /** The variant that the chosen options name, once every option is chosen. */
    public ProductVariant selectedVariant;

    public CommonVariant(Context context, ProductModel product) {
        this.context = context;
        this.product = product;
        this.variantAdapter = new VariantAdapter(this);
    }

    /** Shows the price of the chosen variant, or the product's while none is chosen, and the chosen one's stock. */
    public void refreshSelection() {
        // A variant counts as chosen only when exactly one variant is left and every option has a
        // value. Otherwise the product's price shows.
        ProductVariant chosen = variantAdapter.selectedVariants.size() == 1
                && variantAdapter.selectionMap.size() == product.getVariantTypes().size()
                ? (ProductVariant) variantAdapter.selectedVariants.get(0) : null;
        selectedVariant = chosen;
        if (salePriceTv != null) {
            // The price and currency are joined as text, for example "12.5 EUR".
            salePriceTv.setText(chosen == null ? product.price + " " + product.currency : chosen.getPriceAmount() + " " + chosen.getCurrency());
        }
        if (priceTv != null) {
            String compareAt = chosen == null ? product.getFormattedCompareAtPrice()
                    : chosen.compareAtPrice != null ? chosen.compareAtPrice + " " + chosen.getCurrency() : null;
            // The compare-at row hides when there is nothing to strike through.
            priceTv.setVisibility(compareAt != null ? View.VISIBLE : View.GONE);
            priceTv.setText(compareAt);
            // The strike flag is ORed in, so the other paint flags stay.
            priceTv.setPaintFlags(priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (unitPriceTv != null) {
            unitPriceTv.setVisibility(chosen != null && chosen.unitPrice != null ? View.VISIBLE : View.GONE);
            unitPriceTv.setText(chosen == null ? null : chosen.unitPrice);
        }
        // With no chosen variant, the product is not treated as sold out.
        boolean soldOut = chosen != null && !chosen.isAvailableForSale();
        // Sold out wins over the stock count. An unknown quantity leaves the text empty.
        // variantQuantityIv is used whenever this view is set, so both must be bound together.
        if (variantQuantityTv != null) {
            variantQuantityTv.setText(soldOut ? context.getString(string.badge_sold_out) : chosen == null || chosen.quantityAvailable == null ? null
                    : context.getString(string.variant_in_stock, chosen.quantityAvailable));
            variantQuantityIv.setImageResource(drawable.warning_icon);
            variantQuantityIv.setVisibility(soldOut ? View.VISIBLE : View.GONE);
        }
        if (addToCartButton != null) {
            // The sold-out state swaps both the label and the background, to notifyMeBackground.
            addToCartButton.setText(soldOut ? string.badge_sold_out : string.add_to_cart);
            addToCartButton.setBackground(soldOut ? notifyMeBackground : addToCartBackground);
        }
    }

    /** One labelled row of value chips per option, under a divider. */
    public void buildVariantLayout(ViewGroup root) {
        // Only the type1 layout is built here.
        selectorLayoutType = "type1";
        LinearLayout variantsLayout = new LinearLayout(context);
        variantsLayout.setOrientation(LinearLayout.VERTICAL);
        // The divider goes in first, above every row.
        variantsLayout.addView(LayoutInflater.from(context).inflate(layout.layout_divider, variantsLayout, false));
        root.addView(variantsLayout);
        for (VariantType variantType : product.getVariantTypes()) {
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(layout.item_variant_type_1, variantsLayout, false);
            ((TextView) itemLayout.findViewById(id.variantTypeTv)).setText(variantType.getName());
            RecyclerView variantInfoRv = itemLayout.findViewById(id.variantInfoRv);
            variantInfoRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // run is called at once, not posted, so the rows are added in the product's option
            // order.
            new baseres.VariantAdapterRunnable(variantInfoRv, this, variantType, variantsLayout, itemLayout).run();
        }
        // Runs after the rows exist, so the product's price shows until a variant is chosen.
        refreshSelection();
    }
}
