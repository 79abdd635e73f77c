/*
 * Sizes the product image pager once layout is known, then binds the images and page indicator to
 * it. On the first global-layout pass it sets hasSelectedVariant as a run-once flag, picks the
 * pager height from the shop's image type, builds the adapter and indicator, and finally
 * unregisters itself from summaryLy's view tree observer. The non-square branch reads
 * summaryLy.getHeight(), which only has a real value after layout.
 */
package theme5.listeners;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import com.belrito.R.dimen;
import com.belrito.R.color;

public class ProductDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Theme5ProductDetailActivity activity;


    public ProductDetailLayoutListener(Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        try {
            // The flag is set before any work, so later layout passes skip this block even if a
            // step below throws.
            if (!activity.hasSelectedVariant) {

                activity.hasSelectedVariant = true;


                FrameLayout.LayoutParams params =
                        (FrameLayout.LayoutParams) activity.imagePager.getLayoutParams();

                // For square images, more than one image makes the pager 80% of the screen width
                // high (1080 px wide gives 864 px); zero, one or a null list gives a full-width
                // square.
                if ("SQUARE".equals(AccountUtils.getProductImageType())) {

                    if (activity.product.getImages() != null && activity.product.getImages().size() > 1) {
                        params.height = (int) (CommonFunctions
                                .getScreenWidth(activity.getContext())
                                * 0.80);
                    } else {
                        params.height = CommonFunctions.getScreenWidth(activity.getContext());
                    }

                } else {
                    // Other image types fill the remaining height: screen height minus the
                    // add-to-cart bar, a 16 dp margin, the toolbar, the summary block and the
                    // status bar, with the cutout insets added back.
                    int displayHeight;
                    displayHeight = CommonFunctions.getScreenHeight(activity);
                    int statusBarHeight = 0;
                    // The status bar height comes from the platform resource; if the resource is
                    // not found it stays 0.
                    int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen",
                            "android");
                    if (resourceId > 0) {
                        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
                    }
                    int topCutOut = 0;
                    int bottomCutOut = 0;
                    // Cutout insets are read only on API 28 and above; below that both stay 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        DisplayCutout cutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                        if (cutout != null) {
                            topCutOut = cutout.getSafeInsetTop();
                            bottomCutOut = cutout.getSafeInsetBottom();
                        }
                    }
                    // The cutout insets are added back to the available height
                    params.height = (int) (
                                    displayHeight
                                            - activity.getResources().getDimension(dimen.base_add_to_cart_height)
                                            - CommonFunctions.dpToPx(activity, 16)
                                            - activity.getResources().getDimension(dimen.base_toolbar_height)
                                            - activity.summaryLy.getHeight()
                            + (topCutOut + bottomCutOut) - statusBarHeight);
                }

                // Prepares the product's images, then builds the adapter from that product and
                // attaches it before binding the pager and linking the indicator.
                activity.product.prepareImages();
                activity.imagePagerAdapter = new ProductDetailImagePagerAdapter(activity, activity.product, true);
                activity.imagePager.setAdapter(activity.imagePagerAdapter);
                activity.bindImagePager(activity.product, activity.imagePager);
                activity.pagerIndicator.attachViewPager(activity.imagePager);
                activity.pagerIndicator.setSelectedDotColor(CommonFunctions.getThemeColor());
                activity.pagerIndicator.setDotColor(activity.getResources().getColor(color.base_indicator));
                // The indicator is hidden for one image or none; with a null image list it stays
                // visible.
                if (activity.product.getImages() != null && activity.product.getImages().size() < 2) {
                    activity.pagerIndicator.setVisibility(View.GONE);
                }
                // The listener is detached after the first full run, and summaryLy must be the
                // observer it was added to.
                activity.summaryLy.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        } catch (Exception ignore) {
        }
    }
}
