package events;

/**
 * A page that shows the customer's data is asked to load again.
 */
public class ReloadEvent {
}
