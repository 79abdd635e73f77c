package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * A failed call of the app's REST API: the HTTP status (0 when no answer came) and the body the
 * server sent.
 */
public class ApiException extends Exception {
    /**
     * 0 when no HTTP answer came; the headers are then empty and the body is null.
     */
    public final int code;
    public final Map<String, List<String>> responseHeaders;
    /**
     * Null when no answer came; otherwise the raw body text, possibly "".
     */
    public final String responseBody;

    public ApiException(String message, Throwable cause, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message, cause);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
