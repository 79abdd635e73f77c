package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.belrito.BelritoApplication;
import com.belrito.base.model.Media;
import com.google.android.exoplayer2.Player;
import com.belrito.theme5.activity.Theme5MainActivity;
import device.Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaViewersTest {
    final Device device = new Device();

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        assertTrue(device.startApp() instanceof Theme5MainActivity);
    }

    @Test
    public void theFullScreenVideoPlaysSeeksMutesAndStartsAgainAtItsEnd() throws Exception {
        Media media = new Media();
        media.mediaType = "VIDEO";
        media.url = "http://127.0.0.1:8765/videos/deri-canta.webm";
        VideoFullscreenActivity screen = (VideoFullscreenActivity) device.launch(new Intent(BelritoApplication.instance, VideoFullscreenActivity.class)
                .putExtra("media", media).putExtra("media_position", 12_000L));
        assertTrue(device.until(() -> screen.player.isPlaying()));
        assertEquals(30_000L, screen.player.getDuration());
        long at = screen.player.getCurrentPosition();
        assertTrue(at >= 12_000L);
        device.command("tap forwardButton");
        assertTrue(screen.player.getCurrentPosition() >= at + 10_000L);
        device.command("tap rewindButton");
        device.command("tap rewindButton");
        assertTrue(screen.player.getCurrentPosition() < at);
        device.command("tap muteButton");
        assertEquals(0f, screen.player.getVolume(), 0f);
        device.command("tap muteButton");
        assertEquals(1f, screen.player.getVolume(), 0f);
        device.command("tap forwardButton");
        device.command("tap forwardButton");
        device.command("wait 10000");
        assertEquals(Player.STATE_ENDED, screen.player.getPlaybackState());
        device.command("tap playButton");
        assertTrue(device.until(() -> screen.player.isPlaying()));
        assertTrue(screen.player.getCurrentPosition() < 5_000L);
    }

    @Test
    public void thePhotoViewerClosesByItsButtonAndByAPinchOut() throws Exception {
        Intent photo = new Intent(BelritoApplication.instance, Theme2ShowPhotoActivity.class).putExtra("url", "http://127.0.0.1:8765/images/deri-canta.png");
        Theme2ShowPhotoActivity screen = (Theme2ShowPhotoActivity) device.launch(photo);
        device.command("pinch photoView 2");
        assertTrue(screen.photoView.getCurrentZoom() > 1.5f);
        assertEquals(screen, device.top());
        device.command("pinch photoView 0.4");
        assertTrue(screen.isFinishing());
        // From the chat, a pinch-out does not close it; the close button does.
        Theme2ShowPhotoActivity chat = (Theme2ShowPhotoActivity) device.launch(photo.putExtra("from", "chat"));
        device.command("pinch photoView 0.4");
        assertEquals(chat, device.top());
        device.command("tap closeButton");
        assertTrue(chat.isFinishing());
    }
}
