// Stand-in for Matomo's tracker SDK (not served): one tracking request, its parameters and values.
package analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackingEvent {
    public final Map<String, String> values = new LinkedHashMap<>();

    public TrackingEvent set(TrackingParam param, String value) {
        if (value == null) {
            values.remove(param.key);
        } else {
            values.put(param.key, value);
        }
        return this;
    }
}
