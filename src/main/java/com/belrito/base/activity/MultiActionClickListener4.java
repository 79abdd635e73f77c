/*
 * Dispatches a click to one of five actions by integer code, casting the shared target to the type
 * that code needs. The actions are leaving a blog article, starting a review request, adding a
 * quick-cart selection to the basket, dismissing a dialog, or sharing a product. The share branch
 * records the share with the app's analytics, and with Firebase when active. It then either hands
 * link creation to AppsFlyer or builds the share itself. When the product has an image, it loads
 * that image through Glide first so the picture goes out with the link.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.model.Integration;
import com.belrito.base.model.ProductModel;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.Analytics;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.AppSettings;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.ShareImageTarget;
import com.belrito.base.util.ShareLinkListener;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import events.ScreenEvent;
import org.greenrobot.eventbus.EventBus;
import com.belrito.R.string;

import java.util.Objects;
import java.util.UUID;

public final class MultiActionClickListener4 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MultiActionClickListener4(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                BlogArticleDetailActivity blogActivity = (BlogArticleDetailActivity) this.target;
                blogActivity.onBackPressed();
                break;
            case 1:
                CommonReviewFragment reviewFragment = (CommonReviewFragment) this.target;
                // A visible progress view marks a request already running, so repeat clicks do
                // nothing. The button is disabled and the spinner shown before any work starts.
                if (reviewFragment.progressView.getVisibility() != View.VISIBLE) {
                    reviewFragment.reviewButton.setEnabled(false);
                    reviewFragment.progressView.setVisibility(View.VISIBLE);
                    // Review mode 1 posts a "review" ScreenEvent on the default EventBus; any
                    // other mode syncs the user through the default Realm instance instead.
                    if (BelritoApplication.instance.reviewMode == 1) {
                        EventBus.getDefault().post(new ScreenEvent("review"));
                    } else {
                        UUID.randomUUID().toString();
                        AccountUtils.syncUser(io.realm.Realm.getDefaultInstance());
                    }
                }
                break;
            case 2:
                QuickAddToCartBottomSheetFragment cartFragment = (QuickAddToCartBottomSheetFragment) this.target;

                // The fragment's product, variant, quantity and options pass straight through with
                // the source tag "QuickAddToCart"; the host activity must be a BelritoBaseActivity
                // or the cast throws.
                CommonFunctions.addToCart((BelritoBaseActivity) cartFragment.getActivity(), cartFragment.product, cartFragment.variant, null, cartFragment.quantity, cartFragment.options, null, null, "QuickAddToCart");
                break;
            case 3:
                ((AlertDialogHelper) this.target).dialog.dialog.dismiss();
                break;

            default:
                Theme5ProductDetailActivity detailActivity = (Theme5ProductDetailActivity) this.target;
                ProductModel product = detailActivity.product;
                String imageUrl = product.getImageUrl();
                // requireNonNull throws NullPointerException if the settings singleton is missing,
                // before anything is recorded.
                Objects.requireNonNull(AppSettings.getInstance());
                Analytics analytics = Analytics.getInstance();
                String name = product.getTitle();
                // The Analytics singleton's shared event object is filled in place: action SHARE,
                // category PRODUCT, the product title as name, and extra cleared. It is then sent,
                // and the product action and share are reported separately by product id.
                Objects.requireNonNull(analytics.event);
                analytics.event.action = AnalyticsEvent.Action.SHARE.toString();
                analytics.event.category = AnalyticsEvent.Category.PRODUCT.toString();
                analytics.event.name = name;
                analytics.event.extra = null;
                analytics.sendEvent(analytics.event);
                Analytics.getInstance().sendProductAction(product.getId(), AnalyticsEvent.Action.SHARE.toString());
                Analytics.getInstance().sendShare(product.getId());
                Analytics tracker = Analytics.getInstance();
                Objects.requireNonNull(tracker);
                // With Firebase active, the "share" event always carries item_id, but carries
                // content_type only when the product type is non-empty.
                if (Integration.isFirebaseActive()) {
                    Bundle params = new Bundle();
                    if (!TextUtils.isEmpty(product.getProductType()))
                        params.putString("content_type", product.getProductType());
                    params.putString("item_id", product.getId());
                    tracker.firebaseAnalytics.logEvent("share", params);
                }
                // When AppsFlyer is active it takes over the share. An invite link is generated
                // using the integration's templateId as the OneLink, the product share link as
                // deep_link_value, and the channel "mobile_share". ShareLinkListener receives the
                // result, and the break skips the direct share below.
                if (Integration.isAppsFlyerActive()) {
                    AppsFlyerLib.getInstance().setAppInviteOneLink(Integration.getIntegrationValue("appsflyer", "templateId"));
                    LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(BelritoApplication.instance.getApplicationContext());
                    linkGenerator.addParameter("deep_link_value", product.getShareLink());
                    linkGenerator.setChannel("mobile_share");
                    ShareLinkListener listener = new ShareLinkListener(product, detailActivity);
                    linkGenerator.generateLink(BelritoApplication.instance.getApplicationContext(), listener);
                    break;
                }
                // Without AppsFlyer, the link is the web link when the app config enables web link
                // sharing and the share link otherwise, with null replaced by an empty string.
                // Both branches below choose it the same way.
                String productShareUrl = "";
                // A non-null image URL means the bitmap is fetched before sharing; a null one
                // shares text only.
                if (imageUrl != null) {
                    if (AccountUtils.getAppConfig(io.realm.Realm.getDefaultInstance()).isWebLinkSharing()) {
                        productShareUrl = product.getWebLink();
                    } else {
                        productShareUrl = product.getShareLink();
                    }
                    if (productShareUrl == null) {
                        productShareUrl = "";
                    }
                    // With an image URL, the bitmap is loaded first and the share target sends it
                    // together with the link: decoded as an ARGB_8888 bitmap, cached on disk.
                    ShareImageTarget productTarget = new ShareImageTarget(product, productShareUrl, detailActivity);
                    Glide.with(detailActivity).load(imageUrl).asBitmap().format(DecodeFormat.PREFER_ARGB_8888)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(productTarget);
                } else {
                    if (AccountUtils.getAppConfig(io.realm.Realm.getDefaultInstance()).isWebLinkSharing()) {
                        productShareUrl = product.getWebLink();
                    } else {
                        productShareUrl = product.getShareLink();
                    }
                    if (productShareUrl == null) {
                        productShareUrl = "";
                    }
                    // The text is the title, a newline, then the link, so a title of Mug with no
                    // link gives "Mug" and a newline. A null title sets no EXTRA_TEXT at all.
                    Intent productShareIntent = new Intent();
                    productShareIntent.setAction(Intent.ACTION_SEND);
                    if (product.getTitle() != null) {
                        productShareIntent.putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + productShareUrl);
                    }
                    productShareIntent.setType("text/plain");
                    // createChooser shows the system app picker titled with the localized
                    // tap-to-share string instead of jumping to a default app.
                    detailActivity.startActivity(Intent.createChooser(productShareIntent, BelritoApplication.instance.getResources().getString(string.preview_button_title_tap_to_share)));
                }
                break;
        }
    }
}
