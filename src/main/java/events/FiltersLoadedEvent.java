package events;

/**
 * The filter labels are loaded.
 */
public class FiltersLoadedEvent {
}
