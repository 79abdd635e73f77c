package app.dispatch;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

import mediadecoder.EventData;

import mediautil.MediaUtil;

import mediavideo.VideoEventListener;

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
        // every other kind treats them as a VideoEventListener.Dispatcher and its EventData.
        switch (kind) {
            case 0:
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) target;
                DrmSessionEventListener listener = (DrmSessionEventListener) input;
                listener.O(dispatcher.a, dispatcher.b);
                break;
            default:
                VideoEventListener.Dispatcher videoDispatcher = (VideoEventListener.Dispatcher) target;
                EventData eventData = (EventData) input;
                // Synchronizes on the counters before they are reported.
                synchronized (eventData) {
                }
                VideoEventListener videoListener = videoDispatcher.listener;
                int sdkInt = MediaUtil.SDK_INT;
                videoListener.onDecoderCounters(eventData);
                break;
        }
    }
}
