/*
 * Robolectric tests that drive the app through a Device helper after starting the local REST and
 * Storefront servers, checking blog lists, article screens, in-app web pages and their toolbar
 * buttons. Each test starts on the main screen, which startTheApp casts to Theme5MainActivity. The
 * blog helper launches the blog screen directly with an intent and returns its fragment, while
 * menu reaches a page through the side menu and returns the container view. Assertions read fields
 * of the app's fragments and activities and the Robolectric shadows of their WebViews, so renaming
 * those fields or view ids breaks these tests.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.theme5.activity.Theme5MainActivity;
import device.Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import com.belrito.R;

@RunWith(RobolectricTestRunner.class)
public class BlogsAndPagesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Device and main field.
     */
    final Device device = new Device();
    Theme5MainActivity main;

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        main = (Theme5MainActivity) device.startApp();
    }

    CommonBlogFragment blog(String id) throws Exception {
        CommonBlogActivity screen = (CommonBlogActivity) device.launch(new Intent(BelritoApplication.instance, CommonBlogActivity.class)
                .putExtra("blogId", id).putExtra("blogName", "Blog"));
        device.command("wait");
        // The fragment is looked up in android.R.id.content, so this cast fails if
        // CommonBlogActivity hosts it in another container.
        return (CommonBlogFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** A row of the side menu, below the others. */
    View menu(String title) throws Exception {
        // Opening the drawer, pausing with wait 500, then scrolling the list before tapping lets
        // rows below the first screenful be reached by their title.
        device.command("tap menuIv");
        device.command("wait 500");
        device.command("scroll menuListView");
        device.command("tap \"" + title + "\"");
        device.command("wait");
        // Callers that need the page's fragment look it up themselves in the fragment manager by
        // R.id.container.
        return main.findViewById(R.id.container);
    }

    @Test
    public void aBlogListsItsArticlesAPageAtATimeAndABlogWithoutThemSaysSo() throws Exception {
        // Blog 2 has more articles than one page: 20 show first, and scrolling recyclerView to its
        // end loads the remaining 2, giving 22.
        CommonBlogFragment news = blog("gid://shopify/Blog/2");
        assertEquals(20, news.blogAdapter.getItemCount());
        assertEquals(View.GONE, news.emptyView.getVisibility());
        device.command("scroll recyclerView");
        device.command("wait");
        assertEquals(22, news.blogAdapter.getItemCount());
        // back closes this blog screen before blog 3, which has no articles, is opened and must
        // show its empty view.
        device.command("back");
        assertEquals(View.VISIBLE, blog("gid://shopify/Blog/3").emptyView.getVisibility());
    }

    @Test
    public void anArticleOpensWithItsTextItsBasketAndBack() throws Exception {
        blog("gid://shopify/Blog/1");
        device.command("tap optionText");
        BlogArticleDetailActivity article = (BlogArticleDetailActivity) device.top();
        // The title view joins the article title and author with a newline and is filled after a
        // load, so it is polled with until rather than read at once.
        assertTrue(device.until(() -> "Keten Nasıl Ütülenir?\nAyşe Demir".equals(((TextView) article.findViewById(R.id.titleText)).getText().toString())));
        // The body goes into the WebView as HTML data; the shadow keeps the last
        // loadDataWithBaseURL call, so its exact markup can be compared.
        assertEquals("<p>Keteni hafif nemliyken, orta ısıda ütüleyin.</p>", shadowOf(article.webView).getLastLoadDataWithBaseURL().data);
        device.command("tap basketButton");
        assertTrue(device.top() instanceof CommonBasketActivity);
        // back leaves the basket and returns to the article, whose own backButton then finishes
        // it.
        device.command("back");
        device.command("tap backButton");
        assertTrue(article.isFinishing());
    }

    @Test
    public void theWebPagesBlogAndArticleLinksOpenInTheAppAndItsButtonsWork() throws Exception {
        menu("Mağaza");
        CommonUrlFragment page = (CommonUrlFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The Mağaza row opens a CommonUrlFragment whose loading overlay is hidden once the page
        // has loaded.
        assertEquals(View.GONE, page.overlayView.getVisibility());
        // The web command clicks a link inside the page by its text; article and blog links open
        // native screens rather than moving the WebView.
        device.command("web webView \"Yaz Kombinleri\"");
        device.command("wait");
        assertEquals("Yaz Kombinleri\nCan Öztürk", ((TextView) device.top().findViewById(R.id.titleText)).getText().toString());
        device.command("back");
        device.command("web webView \"Belrito Günlük\"");
        device.command("wait");
        assertEquals("Belrito Günlük", device.top().getIntent().getStringExtra("blogName"));
        device.command("back");
        // Two pushed history entries let the back and forward buttons be checked by the URL each
        // one moves the WebView to.
        shadowOf(page.webView).pushEntryToHistory("http://127.0.0.1:8765/pages/hakkimizda");
        shadowOf(page.webView).pushEntryToHistory("http://127.0.0.1:8765/pages/iletisim");
        device.command("tap backButton");
        assertEquals("http://127.0.0.1:8765/pages/hakkimizda", page.webView.getUrl());
        device.command("tap forwardButton");
        assertEquals("http://127.0.0.1:8765/pages/iletisim", page.webView.getUrl());
        // device.external records the last intent sent outside the app: share as a text/plain
        // chooser with the current URL, browser as an ACTION_VIEW of it.
        device.command("tap shareButton");
        assertEquals("chooser text/plain http://127.0.0.1:8765/pages/iletisim", device.external);
        device.command("tap browserButton");
        assertEquals("android.intent.action.VIEW http://127.0.0.1:8765/pages/iletisim", device.external);
    }

    @Test
    public void aWebVideoGoesFullScreenAndBackAndAPageThatFailsSaysSo() throws Exception {
        menu("Mağaza");
        WebView webView = main.findViewById(R.id.webView);
        // Calling onShowCustomView directly, as a video's full-screen request would, must set
        // FLAG_FULLSCREEN on the window and hide the toolbar; onHideCustomView shows the toolbar
        // again.
        shadowOf(webView).getWebChromeClient().onShowCustomView(new View(main), null);
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());
        shadowOf(webView).getWebChromeClient().onHideCustomView();
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar).getVisibility());
        // A host lookup failure reported to the WebViewClient is shown in a dialog with the error
        // description word for word; settle lets the dialog appear before it is read.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "http://shop.example/pages/x");
        device.settle();
        assertEquals("net::ERR_NAME_NOT_RESOLVED", AccountTest.dialogMessage());
    }

    @Test
    public void aShopPageOpensInTheBrowserAndAFooterPageFollowsItsScrolling() throws Exception {
        menu("Hakkımızda");
        // Hakkımızda is a shop page whose browser button sends its own URL out as ACTION_VIEW.
        device.command("tap browserButton");
        assertEquals("android.intent.action.VIEW http://127.0.0.1:8765/pages/hakkimizda", device.external);
        menu("Gizlilik");
        // Scrolling the Gizlilik page's WebView must write at least one log line under
        // TESTSCROLLFOOTER, which is how this test checks that the footer follows the scrolling.
        device.command("scroll webView");
        assertTrue(ShadowLog.getLogsForTag("TESTSCROLLFOOTER").size() > 0);
    }
}
