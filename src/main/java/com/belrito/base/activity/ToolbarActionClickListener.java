/*
 * Handles toolbar clicks for three screens by integer code. Code 0 forwards to a review list's
 * action handler, code 1 shares the URL loaded in a web fragment, and any other code goes back
 * from the tabbar main screen. The target must be the type its code expects, or the cast throws
 * ClassCastException.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import java.util.Objects;

public final class ToolbarActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ToolbarActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                CommonReviewListActivity reviewListActivity = (CommonReviewListActivity) this.target;
                reviewListActivity.onActionClicked();
                break;

            case 1:
                CommonUrlFragment urlFragment = (CommonUrlFragment) this.target;

                Objects.requireNonNull(urlFragment);
                // The plain-text share carries webView.getUrl(), and a chooser titled "Sharing
                // Options" lets the user pick the receiving app.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, urlFragment.webView.getUrl());
                urlFragment.startActivity(Intent.createChooser(shareIntent, "Sharing Options"));
                break;

            default:
                // Every code other than 0 and 1 lands here, so a target of another type paired
                // with such a code fails at this cast.
                Theme5MainTabbarActivity tabbarActivity = (Theme5MainTabbarActivity) this.target;
                tabbarActivity.onBackPressed();
                break;
        }
    }
}
