/*
 * Click listener for the favourite mark on the product screen: it reloads the product from the
 * default Realm, flips its favourite flag, reports the change to the app settings and updates the
 * mark.
 */
package clicks;

import android.view.View;

import com.belrito.base.model.ProductModel;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AppSettings;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import io.realm.Realm;

/**
 * Kind 3: the favourite mark of the product screen adds the product to the favourites or takes it
 * out.
 */
public class FavoriteClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FavoriteClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // target must be a Theme5ProductDetailActivity, or the cast throws ClassCastException;
        // kind is not read.
        Theme5ProductDetailActivity activity = (Theme5ProductDetailActivity) target;
        ProductModel product = AccountUtils.getProduct(Realm.getDefaultInstance(), activity.product.getId());
        AccountUtils.setFavorite(Realm.getDefaultInstance(), product, !product.isFavorite());
        AppSettings.getInstance().onFavoriteChanged(product);
        // The mark takes the product's flag as read after setFavorite, not the negated value.
        activity.getFavoriteLv().setFavorite(product.isFavorite());
    }
}
