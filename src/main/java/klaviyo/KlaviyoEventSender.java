/*
 * Wraps an event name and its properties in a nested event body and posts it with Volley to the
 * given URL followed by the shop's public key.
 */
package klaviyo;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import com.belrito.base.model.Integration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends Klaviyo client events.
 */
public final class KlaviyoEventSender {

    /** Sends a Klaviyo client event with its properties to the events address (plus the shop's public key). */
    public static void send(String event, JSONObject properties, String url) {
        try {
            // The event name sits in metric.data.attributes.name, next to the properties under the
            // same event attributes.
            JSONObject attributes = new JSONObject().put("properties", properties)
                    .put("metric", new JSONObject().put("data", new JSONObject().put("type", "metric").put("attributes", new JSONObject().put("name", event))));
            JSONObject body = new JSONObject().put("data", new JSONObject().put("type", "event").put("attributes", attributes));
            // A new request queue is made for each send. Volley posts because a body is given. The
            // answer and any error are both dropped. The key is joined to url as plain text, so
            // url must already end with whatever comes before the key.
            Volley.newRequestQueue(BelritoApplication.instance).add(new JsonObjectRequest(
                    url + Integration.getIntegrationValue("klaviyo", "publicKey"), body, response -> { }, error -> { }));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
