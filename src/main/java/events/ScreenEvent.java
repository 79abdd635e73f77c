package events;

/**
 * A screen asks to be shown ("review"…).
 */
public class ScreenEvent {
    /**
     * A screen name such as "review"; any string is accepted, null included.
     */
    public final String screen;

    public ScreenEvent(String screen) {
        this.screen = screen;
    }
}
