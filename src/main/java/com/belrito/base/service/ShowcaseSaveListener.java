package com.belrito.base.service;

/**
 * Told that the showcases are stored: the service's listener hears of them under their key.
 */
public final class ShowcaseSaveListener implements Runnable {
    public final RecommendationService service;
    public final String key;

    public ShowcaseSaveListener(RecommendationService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void run() {
        // Reports true unconditionally; the key tells the listener which showcases were stored.
        service.listener.onResult(true, key);
    }
}
