package loyaltysupport;

import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment;
import com.belrito.base.service.ResultCallback;

/**
 * The provider's page from its configured address: filled in and shown by the loyalty page.
 */
public final class UrlLoadCallback implements ResultCallback {
    public final CommonLoyaltyFragment fragment;

    public UrlLoadCallback(CommonLoyaltyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // Ignored on failure or when the web view is gone; results[0] must be a String or the cast
        // throws.
        if (success && fragment.getWebView() != null) {
            // Relative links in the page resolve against the loyalty address.
            fragment.getWebView().loadDataWithBaseURL(fragment.getLoyaltyUrl(), fragment.buildHtml((String) results[0]), "text/html; charset=utf-8", "UTF-8", null);
        }
    }
}
