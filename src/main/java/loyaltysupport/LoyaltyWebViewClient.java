package loyaltysupport;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment;

/**
 * The loyalty page's web client: the page's loader goes when it has loaded (Smile's, when its
 * widget says it is ready); the widget's sign-in link opens the app's login, after which the
 * page starts the programme again; other pages open in the view and are remembered.
 */
public final class LoyaltyWebViewClient extends WebViewClient {
    public final CommonLoyaltyFragment fragment;

    public LoyaltyWebViewClient(CommonLoyaltyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // A plain substring test, so any host or query holding /account/login is caught too.
        if (url.contains("/account/login")) {
            fragment.startActivityForResult(new Intent(fragment.getContext(), CommonLoginActivity.class), 0);
            return true;
        }
        // Every other URL is recorded before the WebView loads it; returning false lets it load in
        // place.
        fragment.getUrlHistory().add(url);
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // For SMILE_IO the loader stays up here, because a finished page alone does not hide it.
        if (!"SMILE_IO".equals(fragment.getLoyaltyProvider())) {
            fragment.getProgressLayout().setVisibility(View.GONE);
        }
    }
}
