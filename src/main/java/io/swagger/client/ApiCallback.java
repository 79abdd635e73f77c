package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Receives the answer to an asynchronous call of the app's REST API, on a background thread.
 */
public interface ApiCallback<T> {
    /**
     * statusCode is 0 when no HTTP answer came.
     */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);
}
