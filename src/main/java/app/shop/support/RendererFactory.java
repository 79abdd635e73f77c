/*
 * Extends ExoPlayer's RenderersFactory with one method that creates renderers from an event
 * Handler and separate video, audio, text and metadata listeners.
 */
package app.shop.support;

import android.os.Handler;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public interface RendererFactory extends RenderersFactory {
    Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoEvents, AudioRendererEventListener audioEvents, TextOutput textEvents, MetadataOutput metadataEvents);
}
