/*
 * Runs one of four unrelated UI or tracking tasks, chosen by the type code. The meaning of owner,
 * flag, data and extra depends on that code. Type 0 binds integration products into a basket
 * holder. Type 1 finishes a collections load and refreshes its adapter. Type 2 shows or hides a
 * size chart. Any other code records an app-download tracking event. Every branch casts its fields
 * without checks, so the constructor arguments must match the code given.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.adapter.IntegrationProductsCallback;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.util.AccountUtils;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import analytics.TrackingEvent;
import analytics.TrackingParam;
import mappers.CollectionMapper;
import loading.LoadingView;
import logging.AppLog;
import sizechart.SizeChart;
import tracking.AppDownloadTracker;

public final class MultiTaskRunnable
        implements Runnable {
    /**
     * Dispatch code: 0 for integration products, 1 for collections, 2 for the size chart, and any
     * other value for download tracking.
     */
    public final int type;
    public final Object owner;
    public final boolean flag;
    public final Object data;
    public final Object extra;

    public MultiTaskRunnable(Object owner, boolean flag, Object data, Object extra, int type) {
        this.type = type;
        this.owner = owner;
        this.flag = flag;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void run() {
        if (type == 0) {
            IntegrationProductsCallback callback = (IntegrationProductsCallback) this.owner;
            boolean success = this.flag;
            Object[] results = (Object[]) this.data;
            CommonBasketAdapter.IntegrationProductHolder integrationProductHolder = (CommonBasketAdapter.IntegrationProductHolder) this.extra;
            ArrayList products = new ArrayList();
            // On failure an empty list is bound, which clears the holder's products. On success
            // results[0] must be a RealmList.
            if (success) {
                products.addAll((RealmList) results[0]);
            }
            callback.adapter.bindProducts(products, integrationProductHolder.itemView);
        } else if (type == 1) {
            AllCollectionType3Fragment allCollectionType3Fragment = (AllCollectionType3Fragment) this.owner;
            boolean loaded = this.flag;
            List list = (List) this.data;
            AllCollectionsType3Adapter allCollectionsType3Adapter = (AllCollectionsType3Adapter) this.extra;
            RelativeLayout loadingLayout = allCollectionType3Fragment.loadingLayout;
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            // The full-screen loading view is hidden only for the first page, so later pages
            // dismiss only the loading layout.
            if (allCollectionType3Fragment.page == 0) {
                LoadingView loadingView = allCollectionType3Fragment.loadingView;
                if (loadingView != null) {
                    loadingView.hide();
                }
            }
            // Only a successful load saves the mapped collections. The adapter is then updated
            // from the fragment's own items, menu id and page, not from the list passed in.
            if (loaded) {
                AccountUtils.saveCollections(CollectionMapper.map(list));
                allCollectionsType3Adapter.update(allCollectionType3Fragment.collectionItems, allCollectionType3Fragment.menuId, allCollectionType3Fragment.page);
            }
        } else if (type != 2) {
            AppDownloadTracker downloadTracker = (AppDownloadTracker) this.owner;
            boolean delay = this.flag;
            TrackingEvent event = (TrackingEvent) this.data;
            // When the flag is set, the running thread blocks for 3000 ms before tracking. An
            // interruption or other exception is logged and tracking goes on.
            if (delay) {
                try {
                    Thread.sleep(3000);
                } catch (Exception e) {
                    AppLog.tag("ContentValues").error(e);
                }
            }
            AppLog.tag(AppDownloadTracker.TAG).info("Tracking app download...");
            StringBuilder downloadUrlBuilder = new StringBuilder();
            downloadUrlBuilder.append("http://");
            downloadUrlBuilder.append(downloadTracker.packageInfo.packageName);
            downloadUrlBuilder.append(":");
            String version = downloadTracker.version;
            if (version == null) {
                version = Integer.toString(downloadTracker.packageInfo.versionCode);
            }
            downloadUrlBuilder.append(version);
            String downloadUrl = downloadUrlBuilder.toString();
            String installerPackageName = downloadTracker.packageManager.getInstallerPackageName(downloadTracker.packageInfo.packageName);
            // The installer package name is cut to its first 200 characters.
            if (installerPackageName != null && installerPackageName.length() > 200) {
                installerPackageName = installerPackageName.substring(0, 200);
            }
            // For this one installer, stored referrer extras are appended as a query, giving
            // "installer/?extras". With no stored extras the name stays as it is.
            if (installerPackageName != null && installerPackageName.equals("com.android.vending")) {
                String referrerExtras = downloadTracker.tracker.config.preferences.getString("referrer.extras", null);
                if (referrerExtras != null) {
                    installerPackageName = installerPackageName + "/?" + referrerExtras;
                }
            }
            if (installerPackageName != null) {
                installerPackageName = "http://" + installerPackageName;
            }
            event.set(TrackingParam.EVENT_CATEGORY, "Application");
            event.set(TrackingParam.EVENT_ACTION, "downloaded");
            event.set(TrackingParam.ACTION_NAME, "application/downloaded");
            event.set(TrackingParam.URL_PATH, "/application/downloaded");
            event.set(TrackingParam.DOWNLOAD, downloadUrl);
            event.set(TrackingParam.REFERRER, installerPackageName);
            downloadTracker.tracker.track(event);
            AppLog.tag(AppDownloadTracker.TAG).info("... app download tracked.");
        } else {
            Theme5ProductDetailActivity theme5ProductDetailActivity = (Theme5ProductDetailActivity) this.owner;
            boolean show = this.flag;
            ViewGroup viewGroup = (ViewGroup) this.data;
            SizeChart sizeChartData = (SizeChart) this.extra;
            // When the flag is set, the activity builds the size chart in the group. Otherwise the
            // group is hidden and its click listener removed, so a hidden chart cannot react to
            // taps.
            if (show) {
                theme5ProductDetailActivity.setupSizeChart(viewGroup, sizeChartData);
            } else {
                viewGroup.setVisibility(View.GONE);
                viewGroup.setOnClickListener(null);
            }
        }
    }
}
