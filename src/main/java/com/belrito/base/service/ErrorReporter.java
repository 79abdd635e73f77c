/*
 * Writes one error-level log line for each failed service call, naming the service, path, request
 * and token.
 */
package com.belrito.base.service;

import android.util.Log;

import io.swagger.client.ApiException;

/**
 * Reports failed calls of the app's services to the log.
 */
public final class ErrorReporter {

    /**
     * A null error is logged as "no answer"; otherwise the API code and response body are shown.
     */
    public static void report(Object request, ApiException error, String service, String path, String token) {
        Log.e("ErrorReporter", service + " " + path + " failed (" + (error == null ? "no answer" : error.getCode() + " "
                + error.getResponseBody()) + ") for " + request + " with " + token);
    }

    public static void report(Object request, Exception error, String service, String path, String token) {
        Log.e("ErrorReporter", service + " " + path + " failed (" + error + ") for " + request + " with " + token);
    }
}
