package com.belrito.base.service;

/**
 * Told that the stored showcases were cleared, as none came: the service's listener hears there are none under the key.
 */
public final class EmptyShowcaseListener implements Runnable {
    public final RecommendationService service;
    public final String key;

    public EmptyShowcaseListener(RecommendationService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void run() {
        // Reports false with the key as the only result, not a status and body as handleApiError
        // does.
        service.listener.onResult(false, key);
    }
}
