package events;

/**
 * Tells the shown screens to load their content again.
 */
public class RefreshEvent {
}
