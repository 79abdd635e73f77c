// Stand-in for an analytics SDK (not served) that the product screen sends its product views to:
// it keeps whether it was started and the events that it was given.
package eventtracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();
    public boolean started;
    public final Sender sender = new Sender();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /** The SDK's event sender. */
    public static final class Sender {
        public final List<Object[]> events = new ArrayList<>();

        public void send(String name, Map<String, Object> values) {
            events.add(new Object[] {name, values});
        }
    }
}
