package com.belrito.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.CommonVariant;
import com.belrito.base.model.Media;
import com.belrito.base.model.ProductModel;
import com.belrito.base.model.ProductVariant;
import com.belrito.base.model.VariantModel;
import com.belrito.base.model.VariantOption;
import com.belrito.base.model.VariantType;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ui.VariantClickListener;
import app.ui.VariantPhotoClickListener;
import com.belrito.R.layout;
import com.belrito.R.id;
import events.ImageSelectedEvent;
import events.VariantSelectEvent;
import io.realm.RealmList;
import org.greenrobot.eventbus.EventBus;

/**
 * The variant choice of one product: the options chosen so far (one per option name), the variants
 * that they still allow and the image of the chosen variant. Each option (Renk, Beden…) lists its
 * values in a VariantItemAdapter.
 */
public class VariantAdapter {
    public final CommonVariant commonVariant;
    public final ProductModel product;
    /**
     * Built once, from the product's variants at construction.
     */
    public final List<VariantModel> variants = new ArrayList<>();
    /** The variants that the chosen options rule out. */
    public final Set<VariantModel> excludedVariants = new HashSet<>();
    public final List<VariantOption> selectedOptions = new ArrayList<>();
    /** The chosen value of each option name. */
    public final Map<String, String> selectionMap = new HashMap<>();
    /** The variants that have every chosen option. */
    public RealmList selectedVariants = new RealmList();
    public Media selectedImage;

    /**
     * One VariantModel per product variant, in the product's order.
     */
    public VariantAdapter(CommonVariant commonVariant) {
        this.commonVariant = commonVariant;
        this.product = commonVariant.product;
        for (ProductVariant variant : product.getVariants()) {
            variants.add(new VariantModel(variant));
        }
    }

    /** Whether the variant has every option of the map. */
    static boolean matches(ProductVariant variant, Map<String, String> options) {
        for (VariantOption option : variant.getSelectedOptions()) {
            if (options.containsKey(option.getName()) && !options.get(option.getName()).equals(option.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** The values of one option as chips; a value that no variant in stock allows is greyed. */
    public static class VariantItemAdapter extends RecyclerView.Adapter<VariantItemAdapter.VariantItemHolder> {
        public final VariantAdapter variantAdapter;
        public final Context context;
        public final VariantType variantType;
        /** The index of the viewer's first image, for the variant photo. */
        final int[] photoPosition = new int[1];

        public VariantItemAdapter(VariantAdapter variantAdapter, Context context, VariantType variantType) {
            this.variantAdapter = variantAdapter;
            this.context = context;
            this.variantType = variantType;
        }

        /**
         * Only this option is added or removed, and nothing else follows. refreshVariants must run
         * afterwards for the map, the allowed variants and the image to change.
         */
        public void setOptionSelected(VariantOption option, boolean selected) {
            if (selected) {
                variantAdapter.selectedOptions.add(option);
            } else {
                variantAdapter.selectedOptions.remove(option);
            }
        }

        /**
         * Works out the variants that the chosen options allow; the pager shows the image of the
         * first of them that has one, and a choice of every option names its variant.
         */
        public void refreshVariants() {
            VariantAdapter adapter = variantAdapter;
            // Rebuilt from selectedOptions every time. If two chosen options share a name, the one
            // later in the list wins.
            adapter.selectionMap.clear();
            for (VariantOption option : adapter.selectedOptions) {
                adapter.selectionMap.put(option.getName(), option.getValue());
            }
            adapter.excludedVariants.clear();
            RealmList<ProductVariant> allowed = new RealmList<>();
            for (VariantModel model : adapter.variants) {
                if (matches(model.variant, adapter.selectionMap)) {
                    allowed.add(model.variant);
                } else {
                    adapter.excludedVariants.add(model);
                }
            }
            // A new list replaces the old one instead of clearing it, so a holder of the previous
            // list keeps the previous variants.
            adapter.selectedVariants = allowed;
            // The variants that the chosen options rule out are marked, in a Realm write.
            io.realm.Realm.getDefaultInstance().executeTransaction(new app.shop.support.WrappedActionCallback(this));
            // Cleared first, so a choice that matches no image drops the previous image. With
            // nothing chosen, no image is picked.
            adapter.selectedImage = null;
            for (ProductVariant variant : allowed) {
                for (Media media : adapter.product.getMedia()) {
                    // The first match wins, allowed variants in order and then media in order. The
                    // null check skips every later match.
                    if (adapter.selectedImage == null && !adapter.selectedOptions.isEmpty() && media.getUrl().equals(variant.imageUrl)) {
                        adapter.selectedImage = media;
                    }
                }
            }
            if (adapter.selectedImage != null) {
                EventBus.getDefault().post(new ImageSelectedEvent(adapter.selectedImage.getUrl()));
            }
            // A variant is announced only when exactly one is allowed and every variant type has a
            // chosen value. With 2 types, both chosen and one variant left, it is posted. With one
            // type chosen, it is not.
            if (allowed.size() == 1 && adapter.selectionMap.size() == adapter.product.getVariantTypes().size()) {
                EventBus.getDefault().post(new VariantSelectEvent(allowed.get(0)));
            }
            // Runs last, after the map, the excluded and allowed variants and the image are all
            // set.
            adapter.commonVariant.refreshSelection();
        }

        /** Whether a variant in stock has this value and the other chosen options. */
        boolean isAvailable(VariantOption option) {
            // A copy, so the tested value overrides the chosen value of the same name without
            // changing the selection. With Renk=Siyah and Beden=M chosen, testing Renk=Beyaz looks
            // for Beyaz in size M.
            Map<String, String> options = new HashMap<>(variantAdapter.selectionMap);
            options.put(option.getName(), option.getValue());
            for (VariantModel model : variantAdapter.variants) {
                if (matches(model.variant, options) && model.variant.isAvailableForSale()) {
                    return true;
                }
            }
            return false;
        }

        @NonNull
        @Override
        public VariantItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VariantItemHolder(LayoutInflater.from(context).inflate(layout.item_variant_option, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VariantItemHolder holder, int position) {
            VariantOption option = variantType.values.get(position);
            // Selected means this very option is in selectedOptions.
            boolean selected = variantAdapter.selectedOptions.contains(option);
            holder.valueText.setText(option.getValue());
            holder.valueText.setTextColor(selected ? Color.WHITE : Color.BLACK);
            holder.container.setBackgroundColor(selected ? Color.BLACK : Color.WHITE);
            holder.container.setSelected(selected);
            // Availability is worked out against every variant on every bind, so it follows the
            // latest selectionMap once rows are rebound.
            holder.container.setAlpha(isAvailable(option) ? 1.0f : 0.4f);
            holder.container.setOnClickListener(new VariantClickListener(this, option, holder, 0));
            // The chosen value shows the chosen variant's photo, which opens the photo viewer.
            boolean photo = selected && variantAdapter.selectedImage != null;
            holder.photo.setVisibility(photo ? View.VISIBLE : View.GONE);
            if (photo) {
                Glide.with(context).load(variantAdapter.selectedImage.getUrl()).into(holder.photo);
                holder.photo.setOnClickListener(new VariantPhotoClickListener(this, variantAdapter.product.getMedia(), photoPosition, 0));
            }
        }

        @Override
        public int getItemCount() {
            return variantType.values.size();
        }

        public static class VariantItemHolder extends RecyclerView.ViewHolder {
            public final View container;
            public final TextView valueText;
            public final ImageView photo;

            public VariantItemHolder(View view) {
                super(view);
                container = view.findViewById(id.variantItem);
                valueText = view.findViewById(id.variantValueTv);
                photo = view.findViewById(id.variantPhotoIv);
            }
        }
    }
}
