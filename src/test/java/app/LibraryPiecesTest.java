/*
 * Robolectric tests for small pieces the app builds on: Klaviyo keys and the property catalog, a
 * timeline that joins child timelines under a shuffle order, a renderer factory handed to
 * ExoPlayer, and the DRM scheme data, DRM error helpers and a session runnable that sends events
 * to listeners. Each test builds the piece directly and checks the values its callers read.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaDrm;
import android.os.Handler;
import android.os.Looper;
import app.attribute.Metric;
import app.attribute.MetricAttribute;
import app.attribute.NamedKey;
import app.attribute.Property;
import app.attribute.PropertyCatalog;
import app.dispatch.DrmSchemeData;
import app.dispatch.MediaDrmErrors;
import app.dispatch.SessionRunnable;
import app.shop.support.ConcatenatedTimeline;
import app.shop.support.RendererFactory;
import app.shop.support.TimelineSource;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void klaviyoKeysAndProfileIdsGiveTheirNamesAndValues() {
        MetricAttribute attribute = new MetricAttribute(new Metric("Added To Cart"));
        // putValue returns the attribute, so calls chain.
        attribute.putValue(NamedKey.ValueKey.INSTANCE, 129.9).putValue(NamedKey.PushTokenKey.INSTANCE, "token-1")
                .putValue(new NamedKey.CustomKey("size"), "M");
        assertEquals("$value", NamedKey.ValueKey.INSTANCE.getName());
        assertEquals("push_token", NamedKey.PushTokenKey.INSTANCE.getName());
        assertEquals(129.9, attribute.get(NamedKey.ValueKey.INSTANCE));
        // A second CustomKey("size") finds "M", so custom keys match by their name and not by
        // identity.
        assertEquals("M", attribute.get(new NamedKey.CustomKey("size")));
        // The catalog holds four properties, with the primary key first and the quaternary key
        // last.
        assertEquals(4, PropertyCatalog.ALL_PROPERTIES.length);
        assertSame(Property.PrimaryKey.INSTANCE, PropertyCatalog.ALL_PROPERTIES[0]);
        assertSame(Property.QuaternaryKey.INSTANCE, PropertyCatalog.ALL_PROPERTIES[3]);
    }

    static TimelineSource child(String uid) {
        // Each child is a single-window, single-period, seekable timeline of 1,000,000
        // microseconds. The uid keeps each item's URI distinct.
        Timeline timeline = new SinglePeriodTimeline(1_000_000, true, false, false, null, MediaItem.fromUri("http://127.0.0.1/" + uid));
        return new TimelineSource() {
            public Timeline getTimeline() {
                return timeline;
            }

            public Object getUid() {
                return uid;
            }
        };
    }

    @Test
    public void theConcatenatedTimelineMapsIndicesAcrossItsChildren() {
        List<TimelineSource> children = List.of(child("a"), child("b"), child("c"));
        // The shuffle order [2, 0, 1] with seed 7 plays window 2 first, then 0, then 1.
        ConcatenatedTimeline timeline = new ConcatenatedTimeline(children, new ShuffleOrder.DefaultShuffleOrder(new int[] {2, 0, 1}, 7));
        assertEquals(3, timeline.getWindowCount());
        assertEquals(3, timeline.getPeriodCount());
        // Without shuffle, window 0 leads to 1. After the last window 2 nothing follows unless
        // repeat-all wraps back to 0.
        assertEquals(1, timeline.getNextWindowIndex(0, Player.REPEAT_MODE_OFF, false));
        assertEquals(C.INDEX_UNSET, timeline.getNextWindowIndex(2, Player.REPEAT_MODE_OFF, false));
        assertEquals(0, timeline.getNextWindowIndex(2, Player.REPEAT_MODE_ALL, false));
        // With shuffle the first window is 2 and 0 follows it. Window 1 is last in shuffled order,
        // so nothing follows it with repeat off.
        assertEquals(2, timeline.getFirstWindowIndex(true));
        assertEquals(0, timeline.getNextWindowIndex(2, Player.REPEAT_MODE_OFF, true));
        assertEquals(C.INDEX_UNSET, timeline.getNextWindowIndex(1, Player.REPEAT_MODE_OFF, true));
        // setIds true fills the period's uid. With one period per child, period 1 lies in window
        // 1. Its uid maps back to index 1, and an unknown uid gives INDEX_UNSET.
        Timeline.Period period = timeline.getPeriod(1, new Timeline.Period(), true);
        assertEquals(1, period.windowIndex);
        assertEquals(1, timeline.getIndexOfPeriod(period.uid));
        assertEquals(C.INDEX_UNSET, timeline.getIndexOfPeriod("none"));
    }

    @Test
    public void theRendererFactoryBuildsThePlayersRenderers() {
        DefaultRenderersFactory renderers = new DefaultRenderersFactory(RuntimeEnvironment.getApplication());
        // A method reference to createRenderers satisfies RendererFactory, so the interface's
        // method must match that signature.
        RendererFactory factory = renderers::createRenderers;
        ExoPlayer player = new ExoPlayer.Builder(RuntimeEnvironment.getApplication(), factory).build();
        // Only a lower bound on the renderer count is checked.
        assertTrue(player.getRendererCount() >= 2);
        player.release();
    }

    @Test
    public void theDrmAndSessionPiecesGiveWhatTheirCallersRead() {
        byte[] data = {1, 2, 3};
        DrmSchemeData scheme = new DrmSchemeData(C.WIDEVINE_UUID, data, true);
        // Changing the caller's array after construction shows through initData, so DrmSchemeData
        // keeps the array it was given.
        data[0] = 9;
        assertEquals(9, scheme.initData[0]);
        assertFalse(DrmSchemeData.IS_AMAZON_FIRE_TV);

        MediaDrm.MediaDrmStateException stateError = new MediaDrm.MediaDrmStateException(-2002, "state");
        // Only MediaDrmStateException counts as a DRM state error, not a plain
        // IllegalStateException. Its code must convert the same way as ExoPlayer's Util converts
        // it.
        assertTrue(MediaDrmErrors.isDrmStateError(stateError));
        assertFalse(MediaDrmErrors.isDrmStateError(new IllegalStateException()));
        assertEquals(Util.getErrorCodeForMediaDrmErrorCode(-2002), MediaDrmErrors.getDiagnosticCode(stateError));

        List<Object> calls = new ArrayList<>();
        DrmSessionEventListener drmListener = new DrmSessionEventListener() {
            @Override
            public void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
                calls.add(windowIndex);
            }
        };
        // Kind 0 calls onDrmKeysLoaded on the listener with the dispatcher's window index, 3.
        new SessionRunnable(new DrmSessionEventListener.EventDispatcher().withParameters(3, null), drmListener, 0).run();
        DecoderCounters counters = new DecoderCounters();
        VideoRendererEventListener videoListener = new VideoRendererEventListener() {
            @Override
            public void onVideoDisabled(DecoderCounters disabled) {
                calls.add(disabled);
            }
        };
        // Kind 1 goes through the video dispatcher, which posts to a main-looper handler. Idling
        // the looper delivers onVideoDisabled before the check.
        new SessionRunnable(new VideoRendererEventListener.EventDispatcher(new Handler(Looper.getMainLooper()), videoListener), counters, 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The order of the recorded calls is checked: the window index first, then the same
        // counters object.
        assertEquals(List.of(3, counters), calls);
    }
}
