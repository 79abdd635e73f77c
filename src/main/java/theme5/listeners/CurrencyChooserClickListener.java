/*
 * Opens the shared currency chooser screen when the view is clicked, launched for a result so the
 * outcome comes back to the tab-bar activity tagged with CURRENCY_REQUEST.
 */
package theme5.listeners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

public class CurrencyChooserClickListener implements View.OnClickListener {
    private final Theme5MainTabbarActivity activity;

    public CurrencyChooserClickListener(Theme5MainTabbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivityContext(), CommonChooseCurrencyActivity.class);
        activity.startActivityForResult(intent, Theme5MainTabbarActivity.CURRENCY_REQUEST);
    }
}
