/*
 * Robolectric tests that drive the product screen's variant chips, media pager, zoomable photo
 * viewer and video players through a scripted `Device`. Before each test, `startTheApp` starts the
 * local REST and storefront servers and then the app. Each test launches a screen by Intent and
 * polls with `device.until` until asynchronous loading is done before it asserts. Every expected
 * price, page index and SKU comes from the fixed product data those servers return, so changing
 * that data means changing these asserts.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.belrito.BelritoApplication;
import com.belrito.base.model.Media;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import device.Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.belrito.R;

/**
 * Robolectric runs the Android framework on the JVM, so activities, views and ExoPlayer can be
 * driven without an emulator.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductMediaAndVariantsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own `Device`.
     */
    final Device device = new Device();

    /**
     * The servers must be up before `startApp`, because the app loads from them as it starts; the
     * type check confirms the main screen of the expected theme opened.
     */
    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        assertTrue(device.startApp() instanceof Theme5MainActivity);
    }

    /**
     * Opens the variant chooser for product 4 and returns only once `productVariant` is set,
     * meaning the product has loaded; the extra 100 ms lets the pager and chips finish laying out.
     */
    ChooseVariantActivity bag() throws Exception {
        ChooseVariantActivity screen = (ChooseVariantActivity) device.launch(new Intent(BelritoApplication.instance, ChooseVariantActivity.class)
                .putExtra("productId", "gid://shopify/Product/4"));
        // `until` returns false on timeout instead of throwing, so every call is wrapped in
        // `assertTrue` to fail the test at that point.
        assertTrue(device.until(() -> screen.productVariant != null));
        device.command("wait 100");
        return screen;
    }

    @Test
    public void aChipChoosesItsVariantWhosePriceAndImageFollowAndASecondTapLetsItGo() throws Exception {
        ChooseVariantActivity screen = bag();
        TextView price = screen.findViewById(R.id.salePriceTv), compareAt = screen.findViewById(R.id.priceTv);
        // With no chip chosen the screen shows the product's base sale price.
        assertEquals("1299.0 TRY", price.getText().toString());
        device.command("tap \"Siyah\"");
        assertEquals("1299.0 TRY", price.getText().toString());
        assertEquals("1499.0 TRY", compareAt.getText().toString());
        // Choosing this colour moves the image pager to that variant's image, item 1.
        assertEquals(1, screen.imagePager.getCurrentItem());
        // The variant that the chosen colour rules out is marked so.
        for (com.belrito.base.model.VariantModel model : screen.productVariant.variantAdapter.variants) {
            // The SKU is the assertion message, so a failure names the variant; `selectable` must
            // be true exactly for the "DC-SIY" SKU and false for every other variant.
            assertEquals(model.variant.getSku(), model.variant.getSku().equals("DC-SIY"), model.selectable);
        }
        device.command("tap \"Taba\"");
        assertEquals("1349.0 TRY", price.getText().toString());
        // The first variant showed a compare-at price of 1499; this one has none, so its view is
        // hidden rather than left with stale text.
        assertEquals(View.GONE, compareAt.getVisibility());
        assertEquals(2, screen.imagePager.getCurrentItem());
        // The chosen chip shows the variant's photo, which opens the viewer at that image.
        device.command("tap variantPhotoIv");
        assertEquals(Theme2ShowPhotoActivity.class, device.top().getClass());
        // The viewer opens at the pager item of the chosen variant (2), and the `from` extra
        // records which screen opened it.
        assertEquals(2, device.top().getIntent().getIntExtra("position", -1));
        assertEquals("chooseVariant", device.top().getIntent().getStringExtra("from"));
        device.command("back");
        // Tapping the already-chosen chip again deselects it: no options stay selected and the
        // chip photo view is removed from the layout.
        device.command("tap \"Taba\"");
        assertTrue(screen.productVariant.variantAdapter.selectedOptions.isEmpty());
        assertNull(Device.find(screen.getWindow().getDecorView(), "variantPhotoIv"));
        // The basket icon opens the basket.
        device.command("tap basketIcon");
        assertEquals(CommonBasketActivity.class, device.top().getClass());
    }

    @Test
    public void aProductThatFailsToLoadOffersToTryAgain() throws Exception {
        // Product 99 fails to load, so the screen shows an error dialog instead of content.
        device.launch(new Intent(BelritoApplication.instance, ChooseVariantActivity.class).putExtra("productId", "gid://shopify/Product/99"));
        assertTrue(device.until(() -> device.dialog() != null));
        // The first dialog is kept so the wait below succeeds only when a different dialog
        // appears, proving the retry ran a second load that failed again.
        android.app.Dialog first = device.dialog();
        device.command("dialog tap \"TRY AGAIN\"");
        assertTrue(device.until(() -> device.dialog() != null && device.dialog() != first));
    }

    @Test
    public void aTappedImageOpensTheZoomViewerThatAPinchOutCloses() throws Exception {
        // The returned screen is not needed; the call only waits for the product to load.
        bag();
        device.command("tap mediaImage");
        Theme2ShowPhotoActivity viewer = (Theme2ShowPhotoActivity) device.top();
        // The first image is shown first, so the viewer opens at position 0.
        assertEquals(0, viewer.getIntent().getIntExtra("position", -1));
        device.command("pinch photoView 2");
        // A pinch with factor 2 zooms past 1.5 and leaves the viewer open.
        assertTrue(viewer.photoView.getCurrentZoom() > 1.5f);
        assertEquals(viewer, device.top());
        // A pinch-out below the starting zoom closes the viewer when it was not opened from the
        // chat.
        device.command("pinch photoView 0.4");
        assertTrue(viewer.isFinishing());
        // From the chat, a pinch-out does not close it; the close button does.
        Theme2ShowPhotoActivity chat = (Theme2ShowPhotoActivity) device.launch(new Intent(viewer.getIntent()).putExtra("from", "chat"));
        device.command("pinch photoView 0.4");
        assertEquals(chat, device.top());
        device.command("tap closeButton");
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aVideoPlaysInPlaceGoesFullScreenAndShowsItsPreviewAtItsEnd() throws Exception {
        ChooseVariantActivity screen = bag();
        // Item 3 of this product's media is the video page.
        screen.imagePager.setCurrentItem(3);
        device.command("wait 100");
        // ViewPager children are not ordered by item index, so the page is found by its tag: the
        // video page stores its ExoPlayer as the view tag. The last child is the fallback, and the
        // loop keeps the last child whose tag is a player.
        View page = screen.imagePager.getChildAt(screen.imagePager.getChildCount() - 1);
        for (int i = 0; i < screen.imagePager.getChildCount(); i++) {
            if (screen.imagePager.getChildAt(i).getTag() instanceof ExoPlayer) page = screen.imagePager.getChildAt(i);
        }
        ExoPlayer player = (ExoPlayer) page.getTag();
        assertNotNull(player);
        // Starting playback hides the play icon and shows the video layout in place of the still
        // image.
        page.findViewById(R.id.playIcon).performClick();
        assertTrue(device.until(player::isPlaying));
        assertEquals(View.GONE, page.findViewById(R.id.playIcon).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.videoLayout).getVisibility());
        // After one second of playback the position is at least 1000 ms, and the full-screen
        // Intent must carry it as `media_position`.
        device.command("wait 1000");
        page.findViewById(R.id.fullscreenButton).performClick();
        device.command("wait 100");
        VideoFullscreenActivity full = (VideoFullscreenActivity) device.top();
        assertTrue(full.getIntent().getLongExtra("media_position", 0) >= 1000);
        device.command("back");
        // Seeking near the end makes playback reach STATE_ENDED quickly; at the end the page shows
        // its preview image again.
        player.seekTo(29_000);
        player.play();
        assertTrue(device.until(() -> player.getPlaybackState() == Player.STATE_ENDED));
        assertEquals(View.VISIBLE, page.findViewById(R.id.mediaImage).getVisibility());
    }

    @Test
    public void aVideoHostedElsewhereOpensItsPage() throws Exception {
        // Product 1's video is hosted externally, so the play icon opens `ExternalVideoActivity`
        // with the embed URL instead of playing in the pager.
        ChooseVariantActivity shirt = (ChooseVariantActivity) device.launch(new Intent(BelritoApplication.instance, ChooseVariantActivity.class)
                .putExtra("productId", "gid://shopify/Product/1"));
        assertTrue(device.until(() -> shirt.productVariant != null));
        device.command("tap playIcon");
        device.command("wait 100");
        assertEquals(ExternalVideoActivity.class, device.top().getClass());
        assertEquals("https://www.youtube.com/embed/belrito-keten-gomlek", device.top().getIntent().getStringExtra("url"));
    }

    @Test
    public void theFullScreenVideoPlaysSeeksMutesAndStartsAgainAtItsEnd() throws Exception {
        // The `Media` is built directly, so the full-screen player is tested without loading a
        // product; the file is served by the local storefront server.
        Media media = new Media();
        media.mediaType = "VIDEO";
        media.url = "http://127.0.0.1:8765/videos/deri-canta.webm";
        VideoFullscreenActivity screen = (VideoFullscreenActivity) device.launch(new Intent(BelritoApplication.instance, VideoFullscreenActivity.class)
                .putExtra("media", media).putExtra("media_position", 12_000L));
        assertTrue(device.until(() -> screen.player.isPlaying()));
        // The served video lasts 30 s, so the seeks below stay inside 0–30 000 ms.
        assertEquals(30_000L, screen.player.getDuration());
        long at = screen.player.getCurrentPosition();
        assertTrue(at >= 12_000L);
        device.command("tap forwardButton");
        // One forward tap moves at least 10 s past the starting point.
        assertTrue(screen.player.getCurrentPosition() >= at + 10_000L);
        device.command("tap rewindButton");
        // After one forward tap, two rewind taps land before the starting point, so the pair moves
        // back further than one forward moved ahead.
        device.command("tap rewindButton");
        assertTrue(screen.player.getCurrentPosition() < at);
        device.command("tap muteButton");
        // Mute sets volume to exactly 0, and a second tap restores exactly 1.
        assertEquals(0f, screen.player.getVolume(), 0f);
        device.command("tap muteButton");
        assertEquals(1f, screen.player.getVolume(), 0f);
        // Two forward taps plus a 10 s wait let playback run past the 30 s end.
        device.command("tap forwardButton");
        device.command("tap forwardButton");
        device.command("wait 10000");
        assertEquals(Player.STATE_ENDED, screen.player.getPlaybackState());
        // Play after the end restarts from the beginning, so the position is under 5 s rather than
        // at the end.
        device.command("tap playButton");
        assertTrue(device.until(() -> screen.player.isPlaying()));
        assertTrue(screen.player.getCurrentPosition() < 5_000L);
    }
}
