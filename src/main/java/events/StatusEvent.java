package events;

/**
 * Tells subscribers that a status changed.
 */
public class StatusEvent {
    /**
     * The new status; it cannot change once the event is built.
     */
    public final boolean status;

    public StatusEvent(boolean status) {
        this.status = status;
    }
}
