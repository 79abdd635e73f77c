package app.dispatch;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Delivers a deferred listener notification, chosen by {@link #kind}.
 */
public final class SessionRunnable implements Runnable {

    public final int kind;
    public final Object input;
    public final Object target;

    /**
     * Parameters run target, input, kind; swapping target and input fails only later, at run(),
     * with ClassCastException.
     */
    public SessionRunnable(Object target, Object input, int kind) {
        this.kind = kind;
        this.target = target;
        this.input = input;

    }

    @Override
    public final void run() {
        // Only kind 0 expects an EventDispatcher target with a DrmSessionEventListener input;
        // every other kind treats them as a video EventDispatcher and its DecoderCounters.
        switch (kind) {
            case 0:
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) target;
                DrmSessionEventListener listener = (DrmSessionEventListener) input;
                listener.onDrmKeysLoaded(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                break;
            default:
                VideoRendererEventListener.EventDispatcher videoDispatcher = (VideoRendererEventListener.EventDispatcher) target;
                DecoderCounters eventData = (DecoderCounters) input;
                // The dispatcher's listener is private: its public disabled() delivers the counters.
                videoDispatcher.disabled(eventData);
                break;
        }
    }
}
