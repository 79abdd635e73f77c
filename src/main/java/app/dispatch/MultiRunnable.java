package app.dispatch;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.belrito.base.service.RecommendationService;

import io.swagger.client.ApiException;

/**
 * Runs one of two deferred actions with an int argument, chosen by {@link #kind}.
 */
public final class MultiRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object input;
    public final int code;

    public MultiRunnable(Object target, Object input, int code, int kind) {
        this.kind = kind;
        this.target = target;
        this.input = input;
        this.code = code;
    }

    @Override
    public final void run() {
        // Only kind 0 takes the DRM branch; every other kind reports an API error.
        switch (kind) {
            case 0:
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) target;
                DrmSessionEventListener listener = (DrmSessionEventListener) input;
                // Both calls below get the same dispatcher pair in this order; only the second
                // also receives code.
                listener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                listener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, code);
                break;
            default:
                RecommendationService.handleApiError((RecommendationService) target, (ApiException) input, code);
                break;
        }
    }
}
