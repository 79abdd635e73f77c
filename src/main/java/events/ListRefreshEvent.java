package events;

/**
 * The shown product lists load again from their first page.
 */
public class ListRefreshEvent {
}
