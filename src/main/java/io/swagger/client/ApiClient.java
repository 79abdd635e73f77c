package io.swagger.client;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The client of the app's REST API: its base path, the headers sent with every call ({@link #defaultHeaderMap})
 * and JSON bodies through Gson.
 */
public class ApiClient {
    /**
     * Every body is sent with this type, even an empty one.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Empty until setBasePath. Call paths are appended with no separator added, so one of the two
     * must carry the "/".
     */
    private String basePath = "";
    /** Headers sent with every call, such as x-shopney-request-id. */
    public final Map<String, String> defaultHeaderMap = new HashMap<>();
    /**
     * One client serves every call, so connections and threads are shared.
     */
    private final OkHttpClient httpClient = new OkHttpClient();
    /** Dates (joda DateTime) travel as ISO 8601 text. */
    private final Gson gson = new com.google.gson.GsonBuilder()
            .registerTypeAdapter(org.joda.time.DateTime.class, (com.google.gson.JsonDeserializer<org.joda.time.DateTime>) (json, type, context) -> new org.joda.time.DateTime(json.getAsString()))
            .registerTypeAdapter(org.joda.time.DateTime.class, (com.google.gson.JsonSerializer<org.joda.time.DateTime>) (date, type, context) -> new com.google.gson.JsonPrimitive(date.toString()))
            .create();

    /** Sets the base path that call paths are appended to. */
    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public String getBasePath() {
        return basePath;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Sends method path (with body as JSON, when there is one) on a background thread; the callback
     * gets the answer read as returnType (null for none), or an ApiException with the status and
     * body of a failed call.
     */
    public <T> Call executeAsync(String method, String path, Object body, Type returnType, ApiCallback<T> callback) {
        // A GET without a body sends none. Every other method gets a body, "" when body is null,
        // because OkHttp requires one for POST. A GET given a body makes OkHttp throw.
        Request.Builder request = new Request.Builder().url(basePath + path)
                .method(method, body == null && method.equals("GET") ? null
                        : RequestBody.create(body == null ? "" : gson.toJson(body), JSON));
        // header() replaces any earlier value, so each default name is sent once.
        for (Map.Entry<String, String> header : defaultHeaderMap.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        Call call = httpClient.newCall(request.build());
        // Both callbacks run on OkHttp's background thread, not the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No HTTP answer: status 0, empty headers and a null body.
                callback.onFailure(new ApiException(e.getMessage(), e, 0, Collections.emptyMap(), null), 0, Collections.emptyMap());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so it can be read only once.
                String text = response.body() == null ? "" : response.body().string();
                Map<String, List<String>> headers = response.headers().toMultimap();
                if (!response.isSuccessful()) {
                    // A non-2xx answer passes its body text along inside the exception.
                    callback.onFailure(new ApiException(response.message(), null, response.code(), headers, text), response.code(), headers);
                    return;
                }
                T result;
                try {
                    // With no return type or an empty body, the result is null but is still
                    // reported as a success.
                    result = returnType == null || text.isEmpty() ? null : gson.fromJson(text, returnType);
                } catch (RuntimeException e) {
                    // A body that Gson cannot parse turns a 2xx answer into a failure that carries
                    // its real status.
                    callback.onFailure(new ApiException(e.getMessage(), e, response.code(), headers, text), response.code(), headers);
                    return;
                }
                callback.onSuccess(result, response.code(), headers);
            }
        });
        return call;
    }
}
