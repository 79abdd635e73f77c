/*
 * Shows the customize screen's progress dialog and starts fetching one product by id, handing both
 * ids to a FetchCallback that receives the result.
 */
package com.belrito.base.activity;

import com.belrito.base.service.RecommendationService;

public final class ShowProgressAndFetchRunnable implements Runnable {
    public final CustomizeProductDetailActivity.WebAppInterface webAppInterface;
    public final long productId;
    public final long categoryId;

    public ShowProgressAndFetchRunnable(CustomizeProductDetailActivity.WebAppInterface webAppInterface, long productId, long categoryId) {
        this.webAppInterface = webAppInterface;
        this.productId = productId;
        this.categoryId = categoryId;
    }

    @Override
    public final void run() {
        CustomizeProductDetailActivity.WebAppInterface webAppInterface = this.webAppInterface;
        long productId = this.productId;
        long categoryId = this.categoryId;

        // The dialog is shown before the request starts, so it covers the whole fetch. The product
        // id goes to the service as a decimal string, for example 42 becomes "42", while the
        // category id travels only with the callback.
        webAppInterface.outer.progressDialog.show();
        RecommendationService.fetchProduct(String.valueOf(productId), new CustomizeProductDetailActivity.WebAppInterface.FetchCallback(webAppInterface, productId, categoryId));
    }
}
