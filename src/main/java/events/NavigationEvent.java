package events;

/**
 * The checkout moves to a step ("shipping"…).
 */
public class NavigationEvent {
    /**
     * A step name such as "shipping"; any string is accepted, null included.
     */
    public final String step;

    public NavigationEvent(String step) {
        this.step = step;
    }
}
