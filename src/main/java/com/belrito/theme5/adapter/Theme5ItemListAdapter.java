/*
 * Shows product cards in a RecyclerView for the theme-5 lists. Products come in through addItems
 * and leave through clearItems, and refreshItem swaps in the stored copy of one product. Each bind
 * fills a card and sets its taps. The card fetches the full product before opening its screen, and
 * the quick add button opens a bottom sheet. The favourite mark asks first and hands the answer to
 * FavoriteUpdater.
 */
package com.belrito.theme5.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.model.ProductModel;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.ShopneyFavoriteView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import menu.FavoriteUpdater;
import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * Product cards of the theme-5 lists: image, favourite mark, title, price and a quick add button.
 * The mark asks before it adds or removes a favourite; a card opens its product.
 */
public class Theme5ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<ProductModel> items = new ArrayList<>();

    public Theme5ItemListAdapter(Context context) {
        this.context = context;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The list is raw, so it must hold only ProductModel objects; anything else fails with a
     * ClassCastException when bound.
     */
    public void addItems(List products) {
        items.addAll(products);
        notifyDataSetChanged();
    }

    /** Shows the product with this id again, as it is stored now. */
    public void refreshItem(String id, boolean animate) {
        // Every card with this id is replaced and redrawn, so duplicates all update.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(id)) {
                items.set(i, AccountUtils.getProduct(Realm.getDefaultInstance(), id));
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty subclass. Views are looked up by id on each
        // bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout.item_product_theme5, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductModel product = items.get(position);
        View card = holder.itemView;
        ((TextView) card.findViewById(id.productTitle)).setText(product.getTitle());
        ((TextView) card.findViewById(id.productPrice)).setText(product.price + " " + product.currency);
        if (product.getImageUrl() != null) {
            Glide.with(context).load(product.getImageUrl()).into((ImageView) card.findViewById(id.productImage));
        }
        // The product screen reads the product from the store, so its whole detail is fetched first.
        String productId = product.getId();
        // If the fetch fails, nothing opens. card.post moves the start of the product screen onto
        // the main thread.
        card.setOnClickListener(v -> ServiceCalls.fetchProduct(productId, found -> card.post(() -> {
            if (found) {
                context.startActivity(new Intent(context, CommonFunctions.getActivityClass("productDetail", true)).putExtra("productId", productId));
            }
        })));
        // The context must be a FragmentActivity to reach its fragment manager; the sheet gets
        // only the product id.
        card.findViewById(id.quickAddButton).setOnClickListener(v -> QuickAddToCartBottomSheetFragment.newInstance(productId)
                .show(((FragmentActivity) context).getSupportFragmentManager(), "quickAdd"));
        ShopneyFavoriteView favoriteView = card.findViewById(id.favoriteView);
        // Each bind sets the mark, without animation, to the product's current state.
        favoriteView.setFavorite(product.isFavorite());
        favoriteView.setOnClickListener(v -> {
            // The question follows the product's favourite state at the moment of the tap.
            AlertDialog dialog = new AlertDialog.Builder(context).setMessage(product.isFavorite()
                    ? string.favorite_remove_question : string.favorite_add_question).create();
            // OK hands true and Cancel hands false to the updater. Closing the dialog any other
            // way calls it with neither.
            FavoriteUpdater updater = new FavoriteUpdater(this, dialog, product, favoriteView);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(string.button_title_ok), (d, which) -> updater.onComplete(true));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(string.button_title_cancel), (d, which) -> updater.onComplete(false));
            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        // The count is the number of products now held.
        return items.size();
    }
}
