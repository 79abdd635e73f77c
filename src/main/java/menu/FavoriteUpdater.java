/*
 * Callback handed to a favourite action. When the action completes, it moves to the UI thread of
 * the adapter's activity and runs a FavoriteToggleTask with the reported flag plus the stored
 * dialog, item and view.
 */
package menu;

import android.app.AlertDialog;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.model.ProductModel;
import com.belrito.base.util.ActionCallback;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

public final class FavoriteUpdater implements ActionCallback {
    /**
     * The adapter's context supplies the activity whose runOnUiThread is used.
     */
    public final Theme5ItemListAdapter adapter;
    public final AlertDialog dialog;
    public final ProductModel item;
    public final ShopneyFavoriteView favoriteView;

    @Override // com.belrito.base.util.ActionCallback
    public final void onComplete(boolean favorite) {
        // This cast assumes the adapter's context is a BelritoBaseActivity. Any other context
        // throws ClassCastException.
        ((BelritoBaseActivity) adapter.context).runOnUiThread(new FavoriteToggleTask(adapter, this.dialog, favorite, this.item, this.favoriteView));
    }

    public FavoriteUpdater(Theme5ItemListAdapter adapter, AlertDialog dialog, ProductModel item, ShopneyFavoriteView favoriteView) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.item = item;
        this.favoriteView = favoriteView;
    }
}
