/*
 * Routes a view click to one of four screen actions chosen by an integer code fixed at
 * construction. The target object is cast to the type that code expects, so the pair must match or
 * the cast throws ClassCastException. Codes 0 to 2 open the basket, go back from a review
 * fragment, or dismiss a dialog and run its stored action later. Every other code starts a
 * feedback or login flow from a product detail screen.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0, 1 and 2 are explicit cases, and any other value falls to
     * the product detail branch.
     */
    public final int action;
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                BlogArticleDetailActivity blogActivity = (BlogArticleDetailActivity) this.target;
                Objects.requireNonNull(blogActivity);
                // The screen class is resolved through CommonFunctions with the key "basket", so
                // which activity opens depends on that lookup.
                blogActivity.startActivity(new Intent(blogActivity, CommonFunctions.getActivityClass("basket", false)));
                break;
            case 1:
                CommonReviewFragment reviewFragment = (CommonReviewFragment) this.target;

                // getActivity() is null when the fragment is not attached, so the back press is
                // skipped instead of throwing.
                if (reviewFragment.getActivity() != null)
                    reviewFragment.getActivity().onBackPressed();
                break;
            case 2:
                AlertDialogHelper dialogHelper = (AlertDialogHelper) this.target;
                dialogHelper.dialog.dialog.dismiss();
                (new Handler()).postDelayed(new DelayedActionRunnable(dialogHelper.action, 3), 500L);
                break;

            default:
                Theme5ProductDetailActivity detailActivity = (Theme5ProductDetailActivity) this.target;

                Objects.requireNonNull(detailActivity);
                // A guest is sent to login carrying the product id and type "productDetail"
                // instead of reaching the message screen; the break skips the feedback intent.
                if (!BelritoApplication.instance.login) {
                    Intent loginIntent = new Intent(detailActivity, CommonLoginActivity.class);
                    loginIntent.putExtra("productId", detailActivity.product.getId());
                    loginIntent.putExtra("type", "productDetail");
                    detailActivity.startActivity(loginIntent);
                    break;
                }
                Intent messageIntent = new Intent(detailActivity, MessageScreenActivity.class);
                messageIntent.putExtra("productId", detailActivity.product.getId());
                messageIntent.putExtra("type", "feedback");
                detailActivity.startActivity(messageIntent);
                break;
        }
    }
}
