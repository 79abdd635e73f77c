/*
 * Runs on the UI thread once a favourite action has completed. It always dismisses the dialog.
 * When the reported flag is true, it flips the stored favourite state of the product, reports the
 * change to AppSettings, and refreshes the adapter row and the favourite view.
 */
package menu;

import android.app.AlertDialog;

import com.belrito.base.model.ProductModel;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AppSettings;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import io.realm.Realm;

import java.util.Objects;

public final class FavoriteToggleTask implements Runnable {
    public final Theme5ItemListAdapter adapter;
    public final AlertDialog dialog;
    public final boolean favorite;
    public final ProductModel item;
    public final ShopneyFavoriteView favoriteView;

    @Override // java.lang.Runnable
    public final void run() {
        // Throws NullPointerException before the dialog is dismissed if no adapter was given.
        Objects.requireNonNull(adapter);
        dialog.dismiss();
        if (favorite) {
            // The product is read again from the default Realm by id, and its stored flag is
            // inverted; the favourite state of the passed-in item is not used.
            ProductModel storedProduct = AccountUtils.getProduct(Realm.getDefaultInstance(), item.getId());
            AccountUtils.setFavorite(Realm.getDefaultInstance(), storedProduct, !storedProduct.isFavorite());
            AppSettings.getInstance().onFavoriteChanged(item);
            adapter.refreshItem(storedProduct.getId(), false);
            favoriteView.refresh();
        }
    }

    public FavoriteToggleTask(Theme5ItemListAdapter adapter, AlertDialog dialog, boolean favorite, ProductModel item, ShopneyFavoriteView favoriteView) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.favorite = favorite;
        this.item = item;
        this.favoriteView = favoriteView;
    }
}
