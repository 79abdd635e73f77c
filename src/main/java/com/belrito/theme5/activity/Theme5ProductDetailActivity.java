package com.belrito.theme5.activity;

import com.belrito.base.activity.BaseProductDetailActivity;

/**
 * Placeholder of the product detail screen, so that product links open it, with the members that
 * the screen's new helpers call; C10 replaces this file with Theme5ProductDetailActivity.kt.
 */
public class Theme5ProductDetailActivity extends BaseProductDetailActivity {
    public com.belrito.base.model.ProductModel product;
    public com.belrito.base.view.ShopneyFavoriteView favoriteLv;

    public com.belrito.base.view.ShopneyFavoriteView getFavoriteLv() {
        return favoriteLv;
    }

    public void setupSizeChart(android.view.ViewGroup sizeChartLy, sizechart.SizeChart sizeChart) {
    }
}
