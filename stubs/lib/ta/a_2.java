// Stand-in for an analytics SDK that the app names only by its shrunk name (ta.a_2; not served): it keeps whether it
// was started and the events that it was given.
package ta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    public boolean started;
    public final Tracker a = new Tracker();

    public static a_2 a() {
        return INSTANCE;
    }

    /** The SDK's event sender. */
    public static final class Tracker {
        public final List<Object[]> events = new ArrayList<>();

        public void c(String name, Map<String, Object> values) {
            events.add(new Object[] {name, values});
        }
    }
}
