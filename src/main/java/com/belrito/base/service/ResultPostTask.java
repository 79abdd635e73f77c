package com.belrito.base.service;

/**
 * Hands a result to the service's listener on the main thread.
 */
public final class ResultPostTask implements Runnable {
    public final RecommendationService service;
    public final boolean success;
    public final Object[] results;

    public ResultPostTask(RecommendationService service, boolean success, Object[] results) {
        this.service = service;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        // The array is passed on as the varargs, not wrapped in another array.
        service.listener.onResult(success, results);
    }
}
