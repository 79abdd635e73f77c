package events;

/**
 * Tells the search screen that its filters changed.
 */
public class SearchFilterEvent {
}
