package app.shop.support;

import android.os.Handler;

import com.google.android.exoplayer2.Renderer;

import metadata.MetadataOutput;
import text.TextOutput;
import video.VideoEvents;

/**
 * Implementations receive the handler along with the video, audio, text and metadata listeners for
 * the renderers they create.
 */
public interface RendererFactory {
    Renderer[] createRenderers(Handler eventHandler, VideoEvents videoEvents, com.google.android.exoplayer2.audio.a_2 audioEvents, TextOutput textEvents, MetadataOutput metadataEvents);
}
